/*
 * Robolectric runs every test once per row of galleries(); each row gives a gallery's id, its grid
 * and photo screen classes, its title and its two file arrays. Tests open the grid through open(),
 * which drains the main looper, then act on cells found by position. await() polls for drawables
 * decoded off the main thread. Helpers compare what a view shows or a stream yields with the
 * asset's bytes. The wallpaper tests vary storage permission, intent resolution and
 * WallpaperHelper's static flags.
 */
package com.SyriRio.bk1design;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.SyriRio.bk1design.host.ShadowWallpaperService;
import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * Each gallery screen, run the way the app joins them: its grid, Up, opening a photo, the
 * long-press menu, setting the wallpaper and sharing.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Authority and root of FileAssetProvider; appending an asset path gives the URI that sharing
     * is expected to hand out.
     */
    static final String PROVIDER = "content://com.SyriRio.bk1design.provider.FileAssetProvider/";

    /**
     * name "{0}" labels each run with its gallery id, e.g. [189341].
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return Arrays.asList(new Object[][] {
                { "189341", Gallery189341.class, Gallery189341_Content.class, R.string.Gallery189341_activity_title,
                        R.array.Gallery189341_photo_files, R.array.Gallery189341_photo_index_files },
                { "189342", Gallery189342.class, Gallery189342_Content.class, R.string.Gallery189342_activity_title,
                        R.array.Gallery189342_photo_files, R.array.Gallery189342_photo_index_files },
                { "189343", Gallery189343.class, Gallery189343_Content.class, R.string.Gallery189343_activity_title,
                        R.array.Gallery189343_photo_files, R.array.Gallery189343_photo_index_files },
        });
    }

    final String folder;
    final Class<? extends Activity> gallery;
    final Class<? extends Activity> content;
    final int titleId;
    final int photoFilesId;
    final int indexFilesId;

    public GalleryTest(String id, Class<? extends Activity> gallery, Class<? extends Activity> content,
            int titleId, int photoFilesId, int indexFilesId) {
        // Ends with a slash so asset() can append a file name directly; id 189341 gives
        // Gallery189341/gallery_863909_656757_189341/.
        this.folder = "Gallery" + id + "/gallery_863909_656757_" + id + "/";
        this.gallery = gallery;
        this.content = content;
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.indexFilesId = indexFilesId;
    }

    Activity open() {
        // setup() runs the activity through create, start, resume and visible, so the grid has
        // been attached and laid out.
        Activity activity = Robolectric.buildActivity(gallery).setup().get();
        // Runs the tasks posted to the main looper during setup before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds. Each round idles the main
        // looper, so callbacks posted by ImageLoader's decoder thread are delivered before the
        // next check.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View cell(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Gives null for a position that is not laid out, so callers rely on those cells being on
        // screen.
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /** Builds the cell's long-press menu and returns its item of the given group. */
    static MenuItem menuItem(Activity activity, int position, int group) {
        // The builder collects the items that the cell's long-press handler adds, without showing
        // a menu.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        cell(activity, position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are told apart by group, not by id: both carry item id 1, with group 1 for
            // wallpaper and group 3 for sharing.
            if (menu.getItem(i).getGroupId() == group) return menu.getItem(i);
        }
        throw new AssertionError("no item in group " + group);
    }

    String asset(int arrayId, int position) {
        // Reads through the application's resources rather than an activity's, so a test that
        // replaces an activity's Resources still gets the real entry.
        return folder + RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId)[position];
    }

    static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the stream even when the read fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] assetBytes(String path) throws Exception {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static void assertShows(ImageView view, String assetPath) throws Exception {
        // Decodes the asset afresh and compares pixels with sameAs rather than object identity.
        Bitmap expected = BitmapFactory.decodeStream(
                RuntimeEnvironment.getApplication().getAssets().open(assetPath));
        // The asset path is the failure message; the cast expects the view to hold a
        // BitmapDrawable.
        assertTrue(assetPath, expected.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
    }

    @Test
    public void opensWithTitleAndThumbnailGrid() throws Exception {
        Activity activity = open();
        assertEquals(activity.getString(titleId), activity.getActionBar().getTitle().toString());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The thumbnail array's length gives the expected cell count; getChildCount counts only
        // attached cells, so every cell must fit on screen.
        int count = activity.getResources().getStringArray(indexFilesId).length;
        assertEquals(count, recycler.getChildCount());
        for (int position = 0; position < count; position++) {
            ImageView thumbnail = cell(activity, position).findViewById(R.id.thumbnail);
            // Thumbnails decode on the loader thread, so each one is awaited before its pixels are
            // compared.
            await(() -> thumbnail.getDrawable() != null);
            assertShows(thumbnail, asset(indexFilesId, position));
        }
    }

    @Test
    public void longPressMenuOffersWallpaperAndShare() {
        Activity activity = open();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        cell(activity, 1).createContextMenu(menu);
        // Checks the count, titles and groups; the group ids are what menuItem() and the other
        // tests select by.
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void tapOpensThePhotoAtThatPosition() throws Exception {
        Activity activity = open();
        cell(activity, 1).performClick();
        // Robolectric records started intents instead of launching them; the next one is the photo
        // screen's request.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(content.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        // Builds the photo screen from the recorded intent, so index_position 1 reaches
        // PhotoContent.
        Activity photoScreen = Robolectric.buildActivity(content, started).setup().get();
        assertEquals(activity.getString(titleId), photoScreen.getTitle().toString());
        // PhotoContent sets a bare ImageView as its content, so that view is the first child of
        // android.R.id.content.
        ImageView shown = (ImageView) ((android.view.ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> shown.getDrawable() != null);
        assertShows(shown, asset(photoFilesId, 1));
    }

    @Test
    public void upGoesBackToTheFirstScreen() {
        Activity activity = open();
        // AndromoActivity turns Up on only when a parent class that the screen names can be
        // loaded, so this flag shows it was found.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity000.class.getName(), started.getComponent().getClassName());
        // With CLEAR_TOP, activities above an existing first screen are finished rather than a
        // second copy being stacked.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void shareHandsOutTheProviderUriOfThePhoto() throws Exception {
        Activity activity = open();
        // Position 2 with group 3 picks Share from the third cell's menu.
        activity.onContextItemSelected(menuItem(activity, 2, 3));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The stream must be the provider URI of the asset: PROVIDER followed by the folder and
        // the file name at position 2.
        assertEquals(Uri.parse(PROVIDER + asset(photoFilesId, 2)), stream);

        // Reads the URI back through the ContentResolver: the type, the bytes matching the asset,
        // and FileNotFoundException for a file that isn't there.
        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        assertArrayEquals(assetBytes(asset(photoFilesId, 2)), bytes(activity.getContentResolver().openInputStream(stream)));
        assertThrows(FileNotFoundException.class,
                () -> activity.getContentResolver().openInputStream(Uri.parse(PROVIDER + folder + "missing.jpg")));
    }

    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    static File wallpaperFolder() {
        // Folder the wallpaper copies land in; the tests check whether it exists to tell whether
        // anything was copied.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ocean Waves Wallpaper");
    }

    /** Long-presses the cell at position 0 and picks "Set as wallpaper". */
    static void setAsWallpaper(Activity activity) {
        // Position 0 with group 1 picks Set as wallpaper.
        activity.onContextItemSelected(menuItem(activity, 0, 1));
    }

    static byte[] wallpaper(Activity activity) {
        // Reads the bytes that ShadowWallpaperService recorded; null means nothing was set.
        return ((ShadowWallpaperService) Shadow.extract(WallpaperManager.getInstance(activity))).getWallpaper();
    }

    static void assertChooserOffersCopy(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The copy must be offered as a media-store image URI, so the receiving app opens the copy
        // rather than the asset.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        // Masking ignores other flags, while both grant bits must be present.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersTheChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity activity = open();
        setAsWallpaper(activity);
        // The first copy is named wallpaper.jpg and must equal the asset byte for byte.
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        assertArrayEquals(assetBytes(asset(photoFilesId, 0)), Files.readAllBytes(copy.toPath()));
        assertChooserOffersCopy(activity);

        // A second copy in the same folder is named wallpaper1.jpg, so the first one is kept.
        setAsWallpaper(activity);
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherCopiedNorShared() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity activity = open();
        // The real Resources are kept for delegation, so the replacement below changes only the
        // photo array.
        Resources real = activity.getResources();
        // An empty <item/> of the photo array, read back as the framework does: a new, empty String.
        ReflectionHelpers.setField(ContextThemeWrapper.class, activity, "mResources",
                new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] entries = real.getStringArray(id);
                        // Only position 0 of the photo array is blanked, and both menu actions
                        // below use position 0.
                        if (id == photoFilesId) entries[0] = new String();
                        return entries;
                    }
                });
        setAsWallpaper(activity);
        activity.onContextItemSelected(menuItem(activity, 0, 3));
        // An empty entry must start nothing for either action and must leave the wallpaper folder
        // uncreated.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(wallpaperFolder().exists());
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItAndSetsOnGrantOnly() {
        Activity activity = open();
        setAsWallpaper(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 2 is the request code passed to onRequestPermissionsResult below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);
        assertFalse(wallpaperFolder().exists());
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent; nothing else may start after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty result array and an explicit denial must both start nothing.
        activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[0]);
        activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The permission is granted in the shadow before the callback, so the copy can be written
        // when the result reports success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertChooserOffersCopy(activity);
    }

    @Test
    public void rationaleDialogComesFirstAndItsPositiveButtonRequests() {
        Activity activity = open();
        // With a rationale due, the request waits behind a dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        setAsWallpaper(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button only dismisses; idling runs any handlers the click posted before the
        // check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        setAsWallpaper(activity);
        // A second attempt shows the dialog again, and its positive button makes the request with
        // code 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserTheAssetIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes Robolectric resolve started intents, so with no app to take
        // the chooser the direct path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = open();
        setAsWallpaper(activity);
        assertArrayEquals(assetBytes(asset(photoFilesId, 0)), wallpaper(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast follows the direct set.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // A later WALLPAPER_CHANGED broadcast must not add a second toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoChooserTheHelperFallbackOpensTheSystemPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The flag is static and shared by every test in the run, so finally puts the default back
        // for later tests.
        WallpaperHelper.fallbackEnabled = true;
        try {
            Activity activity = open();
            // Turned on after open(), so only the starts made by the wallpaper action are checked
            // against resolvable activities.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
            ResolveInfo system = new ResolveInfo();
            system.activityInfo = new ActivityInfo();
            system.activityInfo.packageName = "android";
            system.activityInfo.name = "WallpaperPicker";
            // Only ACTION_SET_WALLPAPER gets a resolver, so the picker can start while the chooser
            // still can't.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(picker, system);
            setAsWallpaper(activity);
            assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
            // The fallback opens the picker instead of setting the asset, so the shadow holds no
            // wallpaper.
            assertNull(wallpaper(activity));
        } finally {
            WallpaperHelper.fallbackEnabled = false;
        }
    }
}
