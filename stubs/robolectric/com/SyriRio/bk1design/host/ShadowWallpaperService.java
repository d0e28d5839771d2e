package com.SyriRio.bk1design.host;

import android.app.WallpaperManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the system's wallpaper service under Robolectric, whose own WallpaperManager shadow
 * cannot load on SDK 35. It does the service's part of setStream: it keeps the image it is given
 * as the wallpaper and, as the system does after a change, broadcasts WALLPAPER_CHANGED.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperService {
    private byte[] wallpaper;

    @Implementation
    protected void setStream(InputStream bitmapData) throws IOException {
        wallpaper = bitmapData.readAllBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    }

    /** The bytes of the image last set as the wallpaper, or null. */
    public byte[] getWallpaper() {
        return wallpaper;
    }
}
