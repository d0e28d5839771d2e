/*
 * Shows the photos bundled in the app's assets as a grid of thumbnails, and lets the user open
 * one, set it as wallpaper or share it. onCreate sizes the thumbnails from the display and builds
 * the adapter with this activity as its PhotoSelectListener. A tap reaches onPhotoSelected, which
 * opens the content screen at that position. A long press builds a context menu whose group id
 * chooses the action in onContextItemSelected. Wallpaper requests need the write-storage
 * permission first, and selectedItemId carries the position across that request.
 * wallpaperSetPending links a wallpaper request to the receiver that confirms it with a toast.
 */
package com.SyriRio.bk1design;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery189342 extends AndromoActivity implements PhotoSelectListener {

    // Preferences that can be defined.
    // If a preference is disabled, the corresponding context menu item will be hidden.
    //
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    /**
     * Static, so the static PhotoViewHolder can read it. It decides both whether the share entry
     * is added to the context menu and whether choosing it does anything.
     */
    private static boolean shareEnabled = true;

    // Values used to verify whether parent activity can be opened.
    //
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    // Current image viewer index.
    int currentIndex = -1;
    private int lastIndex = -1;

    // Adapter for the recycler view.
    GalleryAdapter adapter;

    // RecyclerView for image thumbnails.
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // Receivers that detect when wallpaper has been set.
    private boolean wallpaperSetPending = false;
    /**
     * Created with the activity and registered for the whole span between onCreate and onDestroy,
     * which unregisters it.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    // Handling permissions.
    int permissionRequestCode;
    /**
     * Holds the adapter position chosen in the context menu, so setAsWallpaper can still run after
     * the asynchronous permission result arrives.
     */
    private int selectedItemId;

    /**
     * Both this and spanCount stay 0 until onCreate computes them from the display, and they must
     * be set before the adapter is built.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * Fixed at 1, which gives a grid with spacing decoration. A value of 0, or any other value,
     * gives a plain vertical list.
     */
    private int layoutType = 1;

    /**
     * An inner class rather than a static one, so it can read and clear the activity's
     * wallpaperSetPending. A WALLPAPER_CHANGED broadcast that arrives while no request is pending
     * shows nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag limits each request to one toast, even if more change
                // broadcasts follow.
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies the photo asset to a new file in the pictures folder.
     * @param photoIndex photo index
     * @param isWallpaper true if preparing a wallpaper; false if preparing an image
     * @return URI for the new file
     */
    private Uri prepareWallpaperUri(int photoIndex, boolean isWallpaper) {
        // getPhotoPath returns "" when the array entry is empty, and in that case no file is made
        // and null is returned.
        String path = getPhotoPath(photoIndex);
        if (path != "") {
            Uri uri = Uri.parse(path);
            Uri wallpaperUri = null;
            if (uri != null) {
                // The last segment of the asset path is the bare file name, for example "a.jpg"
                // from "Gallery189342/gallery_863909_656757_189342/a.jpg".
                String fileName = uri.getLastPathSegment();
                String tmpfile = fileName;
                // The extension keeps its dot: "a.jpg" gives ".jpg". A name with no dot makes
                // lastIndexOf return -1, and substring then throws.
                String tmpext = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper copies take the base name "wallpaper" and keep the asset's extension,
                // so "a.jpg" is saved as "wallpaper.jpg". Other images keep their own name.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        tmpext = fileName.substring(fileName.lastIndexOf("."));
                        tmpfile = "wallpaper";
                    } else {
                        tmpfile = "wallpaper";
                        tmpext = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    tmpfile = "image";
                    tmpext = ".jpg";
                }

                // Find or create the wallpaper directory.

                File dstFile = null;
                File wallpaperDirectory;
                // From API 8 the public pictures directory is queried. Before that the same
                // Pictures subfolder is built by hand under the external storage root. Both
                // branches end in the same named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    String picsFolder = Environment.DIRECTORY_PICTURES;
                    wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            picsFolder), (File.separator + "Ocean Waves Wallpaper"));
                } else {
                    wallpaperDirectory = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Ocean Waves Wallpaper");
                }
                // The folder is created on first use so the copy below has a parent directory.
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }

                // Build a file path that does not exist yet in the wallpaper directory.
                String dstFilePath = wallpaperDirectory.getAbsolutePath();
                if (dstFilePath != null) {
                    // The new file never overwrites an earlier copy. If "wallpaper.jpg" and
                    // "wallpaper1.jpg" already exist, the result ends in "wallpaper2.jpg".
                    dstFilePath = uniqueFilePath(dstFilePath, tmpfile, tmpext);
                }
                if (dstFilePath != null) {
                    wallpaperUri = Uri.parse(dstFilePath);
                    if (wallpaperUri != null) {
                        dstFile = new File(wallpaperUri.getPath());
                    }
                }
                // wallpaperUri is set before the copy, so a failed copy still returns it. Its partial
                // file is deleted, and setAsWallpaper checks that the file exists before inserting
                // it into MediaStore.
                if (dstFile != null) {
                    // Copy wallpaper if we have a valid file and path.
                    try {
                        // The source is opened through openFd on the same asset path. Any
                        // IOException it throws, or any thrown during the copy, goes to the catch
                        // below.
                        copyAsset(getResources().getAssets().openFd(path), dstFile);
                        // The media scanner broadcast asks the system to index the new file, so
                        // gallery apps and MediaStore can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        dstFile.delete();
                    }
                }
            }
            return wallpaperUri;
        }
        return null;
    }

    /**
     * Returns a file URI string in the directory whose file name is not taken yet,
     * appending a counter to the name if needed.
     */
    private static String uniqueFilePath(String directory, String name, String extension) {
        // The counter starts at 0 and is only added to the name once the plain name is taken. The
        // second name tried is therefore name1, then name2, and so on, with no upper limit.
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = name + counter + extension;
            file = new File(directory, fileName);
        }
        // The result is a URI string rather than a path. Callers parse it with Uri.parse and take
        // getPath to get back to a file.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the content of an asset to the given file.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The asset is streamed in 8 KB chunks rather than read whole, so large photos need no
            // buffer of their own size.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 only at the end of the stream. Each chunk writes just the bytes
            // actually read, so the last, shorter chunk adds no padding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so prepareWallpaperUri still sees the
            // failure and deletes the partial file.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                // Closing the buffered output stream flushes its last bytes to disk, so a failure
                // here is rethrown like any other copy failure.
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the path to the photo image asset.
     * @param index photo index
     * @return path to the photo image
     */
    private String getPhotoPath(int index) {
        // The name array is read from resources on each call. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().
                getStringArray(R.array.Gallery189342_photo_files);

        // Get photo file name.
        String photoFile;
        // An empty entry means the position has no full-size photo. Callers test the "" result
        // before using the path.
        if (!"".equals(photoFiles[index])) {
            photoFile = photoFiles[index];
            // The path is relative to the assets root. Entry "a.jpg" gives
            // "Gallery189342/gallery_863909_656757_189342/a.jpg". It is indexed by the same
            // position as the adapter's thumbnail array, so the two arrays must stay in the same
            // order.
            return "Gallery189342" + "/" + "gallery_863909_656757_189342" +
                "/" + photoFile;
        }
        return "";
    }

    /**
     * Sets the photo as wallpaper.
     * @param index photo index
     */
    private void setAsWallpaper(int index) {
        // Returns at once when the device does not support wallpapers, so no file or MediaStore
        // entry is created.
        if (!wallpaperEnabled) return;

        // Set the wallpaper directly on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
            if (wallpaperEnabled) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream, so the change broadcast that the
                        // call causes finds it set. It is lowered again on failure.
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {

            // Otherwise let the user choose an app to set the wallpaper.
            //
            if (wallpaperEnabled) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {

                    // Get wallpaper file URI.
                    Uri fileUri = prepareWallpaperUri(index, wallpaperEnabled);
                    File fileLoc = new File(fileUri.getPath());
                    String filePath = fileLoc.getAbsolutePath();

                    Uri contentUri = null;

                    // Query the wallpaper file.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {
                                    MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] {
                                    filePath }, null);
                    // A MediaStore row whose DATA column matches the copied file's path is reused.
                    // Its id is appended to the images base URI, for example base/42 for id 42.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.Media._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        contentUri = Uri.withAppendedPath(baseUri, "" + id);
                    } else if (fileLoc.exists()) {

                        // Create a new file if query does not return the wallpaper.
                        ContentValues values = new ContentValues();
                        // A new row is inserted with only the file path, and only when the copy
                        // exists on disk, because a failed copy still returns a URI.
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        contentUri = getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        values);
                    }
                    // The cursor is closed on every path after both branches have read it,
                    // including when the query found no row.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Launch the activity to set wallpaper.
                    if (contentUri != null) {
                        // ACTION_ATTACH_DATA asks apps that can use the image, such as wallpaper
                        // or contact pickers, to take it. The read and write grants let the chosen
                        // app open the content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String title = getString(R.string.set_as_chooser_title);
                        Intent chooser = Intent.createChooser(intent, title);
                        // NEW_TASK lets the chosen app start in its own task rather than in this
                        // activity's.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the intent, WallpaperHelper's fallback is shown
                            // if it has one.
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(this);
                            } else {
                                // With no fallback, the asset is streamed directly to
                                // WallpaperManager, using the same pending-flag and toast handling
                                // as the older-device branch.
                                try {
                                    if (photoPath != "") {
                                        wallpaperSetPending = true;
                                        InputStream is = getResources().getAssets()
                                                .open(photoPath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                        getActivityTitleForAnalytics();
                                    }
                                } catch (IOException ex) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Supplies the title string used as this screen's analytics name.
        return getString(R.string.Gallery189342_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Reads the parent activity class names from resources, for the base activity's up
        // navigation.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent counts as reachable only if the shared ParentChecker accepts it for the
        // "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu. A value of -1 is
        // RecyclerView's NO_POSITION, and such items are handed to the base class.
        int picId = item.getItemId();
        if (picId == -1) {
            return super.onContextItemSelected(item);
        }
        // The group id chooses the action. Group 1 is wallpaper and group 3 is share; both are
        // added in PhotoViewHolder.onCreateContextMenu.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 matches the case in onRequestPermissionsResult that resumes
                    // the wallpaper action.
                    permissionRequestCode = 2;
                    selectedItemId = picId;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {

                        // Check if we should explain the need for the permission to save file.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);
                            // One listener serves both dialog buttons. Only the positive button
                            // requests the permission; cancel closes the dialog and the wallpaper
                            // is not set.
                            DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery189342.this,
                                                new String[] {
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                permissionRequestCode);
                                    }
                                }
                            };

                            // Show dialog with permission explanation.
                            new AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, ocl)
                                    .setNegativeButton(android.R.string.cancel, ocl)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    permissionRequestCode);
                        }
                        // While the permission is pending, the event is consumed and the wallpaper
                        // is set later from onRequestPermissionsResult.
                        return true;
                    } else {
                        // The permission is already held, so the wallpaper is set at once from the
                        // stored position.
                        setAsWallpaper(selectedItemId);
                    }
                }
                return true;
            case 2:
                // Group 2 is consumed with no action, and the shown menu never adds it.
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is image/jpeg whatever the asset's extension is.
                        shareIntent.setType("image/jpeg");
                        String photoPathUri = getPhotoPath(picId);
                        if (photoPathUri != "") {
                            // The stream extra points at the app's asset provider, with the asset
                            // path appended to its authority, for example
                            // ".../FileAssetProvider/Gallery189342/.../a.jpg".
                            shareIntent
                                    .putExtra(
                                            Intent.EXTRA_STREAM,
                                            Uri.parse("content://com.SyriRio.bk1design.provider.FileAssetProvider/" +
                                                    photoPathUri));
                            String title = getString(R.string.share_using);
                            shareIntent = Intent.createChooser(shareIntent, title);
                        } else {
                            // With no photo at the position, the intent is dropped and no chooser
                            // opens.
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for wallpaper change broadcasts.
        IntentFilter wallpaperChangeIntentFilter = new IntentFilter(
                "android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy. The two calls must stay paired so the
        // receiver is not leaked or unregistered twice.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangeIntentFilter);

        if (currentIndex == -1) {
            // The index is resolved only while it still holds its initial -1.
            currentIndex = GalleryIdResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery189342_activity_title);

        // Layout elements and actions.
        //
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The starting size is a third of the shorter screen side. For a 1080x1920 display
            // that is min(360, 640) = 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            // The span is rounded up when the width is not an exact multiple of the size. For
            // 1000x1920, the size is 333, and 1000/333 gives 3 but 3.003 > 3, so the span becomes
            // 4.
            if (spanCount < (double) display.getWidth() / thumbnailSize) {
                spanCount++;
            }
            // The size is recomputed from the span so the columns fill the width. 1000/4 gives 250
            // pixels, and 1080/3 stays 360.
            thumbnailSize = display.getWidth() / spanCount;

            // Items never change the RecyclerView's own size, which lets it skip relayout when the
            // adapter changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter.
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            // Spacing of 4.0 is added only to the grid layout.
            if (layoutType == 1) {
                SpacingDecoration spacingDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(spacingDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // Content ads.
        LinearLayout contentAdHolder = findViewById(R.id.contentAdLayout);
        // Ads are loaded into the content-ad holder once the layout exists.
        AdLoader.load(this, contentAdHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Content ad.
        LinearLayout contentAdHolder = findViewById(R.id.contentAdLayout);
        // The same holder is filled again when the base class triggers a delayed ad load.
        AdLoader.load(this, contentAdHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    // Event on item click in the thumbnail recycler view.
    //
    @Override
    public final void onPhotoSelected(int index) {
        try {

            // Open the content activity at the clicked position.
            Class<?> clazz = Class.forName("com.SyriRio.bk1design.Gallery189342_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing content screen in the task instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped position is passed under "index_position" for the content screen to read.
            intent.putExtra("index_position", index);
            Navigator.start(this, intent);

        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Static, so it holds no reference to the activity. The listener and thumbnail size it needs
     * come in through the constructor.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        /**
         * Thumbnails come from the index array, while the full-size files come from the photo
         * array. Both are read by the same position.
         */
        int photoIndexArrayId = R.array.Gallery189342_photo_index_files;
        private final LayoutInflater inflater;
        private PhotoSelectListener clickListener;
        private int thumbnailSize;
        Resources resources;
        String[] photoFiles;

        public GalleryAdapter(Context context, int photoDim, final PhotoSelectListener listener) {

            // Get context data.
            inflater = LayoutInflater.from(context);

            // Get image loader.
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(
                    photoIndexArrayId);

            thumbnailSize = photoDim;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            // There is one cell per entry in the thumbnail array.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder h = (PhotoViewHolder) holder;
            if (h != null && h.thumbnail != null) {

                // Thumbnail.
                String photoFile;
                photoFile = photoFiles[position];
                photoFile = "Gallery189342" + "/" + "gallery_863909_656757_189342" +
                    "/" + photoFile;
                // The tag holds the path the view is waiting for while the image is pending.
                ImageLoadCallback icb = new ImageLoadCallback(h.thumbnail, photoFile);
                h.thumbnail.setTag(photoFile);
                BitmapDrawable bd = imageLoader.load(photoFile, icb);
                // When the loader returns a drawable at once, it is shown directly and the tag is
                // cleared.
                if (bd != null) {
                    h.thumbnail.setImageDrawable(bd);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        /**
         * Caches views for recycler view.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoSelectListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, final PhotoSelectListener listener) {
                super(itemView);
                clickListener = listener;

                // Attach click and context menu listeners to the row view.
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                // Get the thumbnail image view.
                thumbnail = itemView.findViewById(R.id.thumbnail);

                // Resize the image view.
                //
                if (thumbnail != null) {
                    // Each thumbnail is forced square at the size computed in onCreate.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The current adapter position is read at click time, so it stays correct
                    // after items have moved.
                    int position = getAdapterPosition();
                    clickListener.onPhotoSelected(position);
                }
            }

            /**
             * Creates the context menu shown when long pressing a photo.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {

                // Get the current item position.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id selects the action and the item id carries the position, and
                    // onContextItemSelected reads both.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
        int[] grantResults) {

        switch (permsRequestCode) {
            case 2:
                // The results array can be empty when the request is interrupted. The wallpaper is
                // then not set, just as when the permission is denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Set wallpaper if permission is granted.
                    setAsWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that contains the recycler and the content-ad holder that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }
}
