/*
 * Resolves the activity the manifest declares for MAIN and LAUNCHER in this package and builds it
 * with that same launch intent. It checks that the list adapter holds the three gallery titles in
 * Activity000's order, then taps the second row. The printed title and rows show the first screen
 * in the test output.
 */
package com.SyriRio.bk1design;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as README gives it: opens the app as the launcher does, from the manifest's
 * MAIN/LAUNCHER activity, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherListsTheGalleriesAndOpensThePickedOne() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Loads the class by its resolved name, so the test follows the manifest rather than
        // naming Activity000; asSubclass throws if the class isn't an Activity.
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The cast expects the launcher screen to be a ListActivity.
        ListActivity screen = (ListActivity) Robolectric.buildActivity(first, launch).setup().get();

        System.out.println(screen.getTitle());
        ListAdapter galleries = screen.getListAdapter();
        for (int i = 0; i < galleries.getCount(); i++) {
            System.out.println("  " + galleries.getItem(i));
        }
        assertEquals(3, galleries.getCount());
        assertEquals(screen.getString(R.string.Gallery189341_activity_title), galleries.getItem(0));
        assertEquals(screen.getString(R.string.Gallery189342_activity_title), galleries.getItem(1));
        assertEquals(screen.getString(R.string.Gallery189343_activity_title), galleries.getItem(2));

        // Row 1 must start Gallery189342, the second entry of both arrays in Activity000.
        shadowOf(screen.getListView()).performItemClick(1);
        assertEquals(Gallery189342.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
