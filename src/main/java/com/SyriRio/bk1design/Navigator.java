/*
 * Starts a screen by handing the intent straight to the activity's startActivity.
 */
package com.SyriRio.bk1design;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens. */
public final class Navigator {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
