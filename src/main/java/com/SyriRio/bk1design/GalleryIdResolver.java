package com.SyriRio.bk1design;

import android.content.Context;

/** The id of a gallery: the number that its screen's class name holds. */
public final class GalleryIdResolver {
    public static int resolve(Context context) {
        return Integer.parseInt(context.getClass().getSimpleName().replaceAll("\\D", ""));
    }
}
