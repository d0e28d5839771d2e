package com.SyriRio.bk1design;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad, and leaves
 * the ad holder empty.
 */
public final class AdLoader {
    public static void load(Activity activity, LinearLayout adHolder) {
    }
}
