/*
 * Shows one gallery's bundled asset photos in a grid, opens a detail screen on tap, and offers
 * long-press actions to set a photo as wallpaper or to share it. onCreate sizes square cells from
 * the display and attaches PhotoAdapter. The adapter's view holders report taps through
 * PhotoSelectListener and build the context menu that onContextItemSelected decodes. Setting a
 * wallpaper needs external storage write permission, so the chosen position waits in
 * selectedPosition until onRequestPermissionsResult can resume. A receiver registered in onCreate
 * and removed in onDestroy shows a success toast for direct WallpaperManager writes.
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

public class Gallery189343 extends AndromoActivity implements PhotoSelectListener {
    /**
     * Static because the nested static view holder reads both flags to decide which context menu
     * entries exist; the menu handler checks them again.
     */
    private static boolean canShare = true;
    /**
     * Computed once, when the class loads, and never changed afterwards.
     */
    private static boolean canSetWallpaper = !DeviceUtils.isWallpaperUnsupported();
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before any permission request, matching the case handled in
     * onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo whose wallpaper action is waiting, kept across the
     * asynchronous permission request.
     */
    private int selectedPosition;
    /**
     * -1 means not yet resolved; onCreate resolves it only in that case.
     */
    int galleryId = -1;
    private int lastIndex = -1;
    /**
     * True only between a direct WallpaperManager write and either its failure or the next
     * wallpaper-changed broadcast, so the receiver toasts just for writes made here.
     */
    private boolean wallpaperPending = false;
    /**
     * The same instance must be passed to registerReceiver and unregisterReceiver.
     */
    private final BroadcastReceiver setReceiver = new WallpaperSetReceiver();
    /**
     * Both sizes are set in onCreate from the display; columnWidth also becomes the thumbnail
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutType = 1;

    private Uri exportPhotoToGallery(int position, boolean asWallpaper) {
        File file = null;
        String assetPath = getAssetPath(position);
        // Empty entries in the photo_files array have no asset to copy.
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null)
            return null;
        // The last segment of the asset path, e.g. "sea.png" for
        // ".../gallery_863909_656757_189343/sea.png".
        String fileName = assetUri.getLastPathSegment();
        // extension keeps the dot, e.g. ".jpg", because uniqueFilePath appends it straight after
        // the base name.
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // For a wallpaper, "sea.png" gives base "wallpaper" and extension ".png", so the copy is
        // saved as wallpaper.png, or as wallpaper1.png if that name is taken.
        if (asWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            extension = ".jpg";
        }
        // On API 8 and later the platform supplies the public Pictures directory; older builds
        // build the same path by hand from the external storage root.
        File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ocean Waves Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ocean Waves Wallpaper");
        // The result of mkdirs is not checked; if the folder is missing, opening the output stream
        // throws and the catch below handles it.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        String absolutePath = directory.getAbsolutePath();
        if (absolutePath != null) {
            absolutePath = uniqueFilePath(absolutePath, fileName, extension);
        }
        Uri fileUri = null;
        if (absolutePath != null) {
            fileUri = Uri.parse(absolutePath);
            if (fileUri != null) {
                file = new File(fileUri.getPath());
            }
        }
        if (file != null) {
            try {
                // openFd only works for assets stored uncompressed; for a compressed asset it
                // throws an IOException, which lands in the catch below.
                copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                // The scan runs asynchronously, so callers cannot count on a MediaStore row
                // existing as soon as this returns.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly written copy so a broken file is not left in the gallery
                // folder.
                file.delete();
            }
        }
        return fileUri;
    }

    private static String uniqueFilePath(String directory, String name, String extension) {
        int counter = 0;
        String fileName = name + extension;
        File file = new File(directory, fileName);
        while (file.exists()) {
            counter++;
            fileName = name + counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into file in 8 KB chunks, replacing whatever the file held. Errors are
     * logged and rethrown so the caller can delete the partial output.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];

            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                // read may fill less than the whole buffer; only readCount bytes are written, and
                // -1 marks the end of the asset.
                int readCount = bufferedInputStream.read(buffer);
                if (readCount == -1) {
                    break;
                }

                bufferedOutputStream.write(buffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Errors from closing are rethrown as well; an exception thrown here replaces any
            // exception already leaving the try block.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Maps an index in the photo_files array to an asset path under this gallery's folder. An empty
     * entry gives "". The index must be in range for the array. Positions must line up with the
     * photo_index_files array the adapter shows.
     */
    private String getAssetPath(int index) {
        // The array is read fresh from resources on every call.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery189343_photo_files);
        if (!"".equals(photoFiles[index])) {
            // This prefix must match the one PhotoAdapter uses, so that menu actions and
            // thumbnails refer to the same file.
            return "Gallery189343/gallery_863909_656757_189343/" + photoFiles[index];
        }
        return "";
    }

    /**
     * Follows one of two routes. On API 9 and later, or when WallpaperHelper.prefersChooser() is
     * true, it exports the photo, finds or creates its MediaStore row and offers a "set as"
     * chooser for that content Uri. If no activity can handle the chooser, it shows
     * WallpaperHelper's fallback or writes the asset to WallpaperManager itself. Otherwise it
     * writes directly. It does nothing when wallpapers are disabled or the entry is empty.
     */
    private void setAsWallpaper(int position) {
        Uri uri = null;
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                if (canSetWallpaper) {
                    String assetPath = getAssetPath(position);
                    if (assetPath == "") {
                        return;
                    }
                    // canSetWallpaper is true at this point, so the copy is named wallpaper plus
                    // the asset's extension.
                    Uri fileUri = exportPhotoToGallery(position, canSetWallpaper);
                    File file = new File(fileUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the image row whose DATA column equals the copy's absolute path,
                    // passing the path as a bound argument.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                    // An existing row gives a content Uri made from its _ID, e.g. _ID 42 becomes
                    // the images media Uri with "/42" appended.
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let whichever app the user picks open the image through the
                        // content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(createChooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Set before the write so the receiver shows the
                                            // success toast when the system reports the change.
                                            this.wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                            inputStream.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            // Cleared on failure so a later, unrelated wallpaper
                                            // change does not produce a success toast.
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            } else if (canSetWallpaper) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e4) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoSelected(int position) {
        try {
            Class<?> cls = Class.forName("com.SyriRio.bk1design.Gallery189343_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery189343_activity_title);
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
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id the action: 1 for wallpaper, 3 for
     * share. Group 2, a disabled action or an empty share entry still consumes the event. An item
     * id of -1, RecyclerView's NO_POSITION, goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (Gallery189343.canSetWallpaper) {
                        // Request code 2 ties the asynchronous permission result back to this
                        // wallpaper action.
                        this.pendingRequestCode = 2;
                        this.selectedPosition = itemId;
                        // With permission already granted, the wallpaper is set right away.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            setAsWallpaper(this.selectedPosition);
                            return true;
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Only the positive button goes on to the request. Any other
                                    // choice just closes the dialog.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            break;
                                        default:
                                            return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery189343.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery189343.this.pendingRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            return true;
                        } else {
                            // On a first request, or after the user chose not to be asked again,
                            // request directly; the answer arrives in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.pendingRequestCode);
                            return true;
                        }
                    }
                    // Reached only when wallpapers are disabled; the event is still consumed
                    // below.
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // Shares through a content Uri made from the app's
                                // FileAssetProvider authority plus the asset path, so nothing is
                                // copied here. The type is always declared as image/jpeg.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.SyriRio.bk1design.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                        // An empty entry starts nothing, but the event still counts as handled.
                        break;
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerReceiver(this.setReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.galleryId == -1)
            this.galleryId = GalleryIdResolver.resolve(this);
        setToolbarTitle(R.string.Gallery189343_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The first guess is a third of the shorter side. Example, 1000x1800: min(333, 600) =
            // 333, and 1000 / 333 gives 3 columns.
            this.columnWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.columnWidth;
            // The count rounds up when the width is not an exact multiple; 3 < 1000 / 333.0 (about
            // 3.003) makes it 4, while 1080 / 360 stays at 3.
            if (this.columnCount < (double) defaultDisplay.getWidth() / this.columnWidth) {
                this.columnCount++;
            }
            // The width is recomputed so the columns span the display, e.g. 1000 / 4 = 250 pixels
            // per cell.
            this.columnWidth = defaultDisplay.getWidth() / this.columnCount;
            recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // Spacing applies only to the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(this.adapter);
        }
        // Loads the ad into contentAdLayout; onDelayedAdLoad repeats the same load later.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(this.setReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Creates one cell per entry of the photo_index_files array and loads each thumbnail through
     * the shared ImageLoader, keyed by asset path. Each holder sends taps to the listener it was
     * given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        private PhotoSelectListener listener;
        /**
         * Indexes in this array must line up with photo_files, because menu item ids are positions
         * here and getAssetPath reads them from photo_files.
         */
        int fileListResId = R.array.Gallery189343_photo_index_files;

        public PhotoAdapter(Context context, int thumbSize, PhotoSelectListener photoSelectListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.fileListResId);
            this.thumbSize = thumbSize;
            this.listener = photoSelectListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Unlike getAssetPath, this path is built without checking for an empty entry.
                String assetPath = "Gallery189343/gallery_863909_656757_189343/" + this.photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);
                photoViewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageLoader.load(assetPath, callback);
                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // thumbSize is the activity's columnWidth, so each thumbnail fills one grid column.
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, this.listener);
        }

        /**
         * Sends taps to the listener and builds the long-press menu. The menu listener is
         * registered only when at least one action is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoSelectListener itemListener;

            public PhotoViewHolder(View view, int thumbSize, PhotoSelectListener photoSelectListener) {
                super(view);
                this.itemListener = photoSelectListener;
                view.setOnClickListener(this);
                if (Gallery189343.canSetWallpaper || Gallery189343.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Thumbnails are square, thumbSize by thumbSize pixels.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.itemListener != null) {
                    // May be -1 (NO_POSITION) while the layout is changing; the value is passed on
                    // unchanged.
                    final int adapterPosition = getAdapterPosition();
                    this.itemListener.onPhotoSelected(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Each entry carries the position as its item id and its action as its group id: 1
                // for wallpaper, 3 for share.
                final int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery189343.canSetWallpaper) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery189343.canShare) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Shows the success toast only when wallpaperPending is set, that is after a direct write from
     * this activity; the chooser route never sets the flag, so it gets no toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery189343.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery189343.this.wallpaperPending = false;
            }
        }
    }
}
