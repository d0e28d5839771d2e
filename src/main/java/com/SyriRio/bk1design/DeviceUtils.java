package com.SyriRio.bk1design;

/** What the device allows, read once by each gallery screen when its class loads. */
public final class DeviceUtils {
    // If false, the Set As Wallpaper menu item is hidden on every gallery screen.
    static boolean wallpaperSupported = true;

    public static boolean isWallpaperUnsupported() {
        return !wallpaperSupported;
    }
}
