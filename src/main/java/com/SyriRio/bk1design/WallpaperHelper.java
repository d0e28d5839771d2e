package com.SyriRio.bk1design;

import android.app.Activity;
import android.content.Intent;

/** How a photo is handed over to become the wallpaper. */
public final class WallpaperHelper {
    // If true, devices that could set the wallpaper directly still offer the "Set as" chooser.
    static boolean chooserPreferred = true;

    // If true, the system's wallpaper picker opens when no app takes the "Set as" chooser;
    // otherwise the photo is set directly.
    static boolean fallbackEnabled = false;

    public static boolean prefersChooser() {
        return chooserPreferred;
    }

    public static boolean hasFallback() {
        return fallbackEnabled;
    }

    public static void showFallback(Activity activity) {
        Navigator.start(activity, new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
