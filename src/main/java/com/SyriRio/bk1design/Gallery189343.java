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

/**
 * Grid of the photos bundled as assets under this gallery's folder. Tapping a cell opens the
 * detail screen. Long-pressing a cell offers set-as-wallpaper (menu group 1) and share (menu group
 * 3), and onContextItemSelected reads those same group ids back.
 */
public class Gallery189343 extends AndromoActivity implements PhotoSelectListener {
    private static boolean canShare = true;
    /**
     * Evaluated once when the class loads and shared by every instance, so a later change in the
     * device state is not seen until the process restarts.
     */
    private static boolean canSetWallpaper = !DeviceUtils.isWallpaperUnsupported();
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Kept in a field so the permission callback can resume the action that asked. 2 is the only
     * code onRequestPermissionsResult handles.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo waiting on the storage permission, read again in
     * onRequestPermissionsResult.
     */
    private int selectedPosition;
    int galleryId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager call, so the WALLPAPER_CHANGED broadcast shows a
     * success toast only for changes this screen started. Cleared on failure and after the toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver setReceiver = new WallpaperSetReceiver();
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1;

    private Uri exportPhotoToGallery(int i, boolean z) {
        File file = null;
        String assetPath = Gallery189343.this.getAssetPath(i);
        if (assetPath == "") {
            return null;
        }
        Uri parse = Uri.parse(assetPath);
        if (parse == null)
            return null;
        String lastPathSegment = parse.getLastPathSegment();
        // str keeps the dot, e.g. ".jpg", because uniqueFilePath appends it straight after the
        // base name.
        String str = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        if (z) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                lastPathSegment = "wallpaper";
                str = ".jpg";
            } else {
                str = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                lastPathSegment = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            lastPathSegment = "image";
            str = ".jpg";
        }
        // getExternalStoragePublicDirectory exists from API 8. Older builds assemble the same
        // Pictures path under the storage root by hand.
        File file2 = Build.VERSION.SDK_INT >= 8 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ocean Waves Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ocean Waves Wallpaper");
        if (!file2.exists()) {
            file2.mkdirs();
        }

        String absolutePath = file2.getAbsolutePath();
        if (absolutePath != null) {
            absolutePath = uniqueFilePath(absolutePath, lastPathSegment, str);
        }
        Uri parse2 = null;
        if (absolutePath != null) {
            parse2 = Uri.parse(absolutePath);
            if (parse2 != null) {
                file = new File(parse2.getPath());
            }
        }
        if (file != null) {
            try {
                Gallery189343.copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                parse = parse2;
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", parse));
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                parse = parse2;
            }
            return parse;
        }
        return parse2;
    }

    private static String uniqueFilePath(String str, String str2, String str3) {
        int i = 0;
        String str4 = str2 + str3;
        File file = new File(str, str4);
        while (file.exists()) {
            i++;
            str4 = str2 + i + str3;
            file = new File(str, str4);
        }
        return "file://" + str + File.separator + str4;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Errors are logged and rethrown. The output file
     * is complete only after close has flushed the buffered stream.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] bArr = new byte[8192];

            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int readCount = bufferedInputStream.read(bArr);
                if (readCount == -1) {
                    break;
                }

                bufferedOutputStream.write(bArr, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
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
     * Maps index i in the photo_files array to an asset path under this gallery's folder. An empty
     * entry gives "". i must be in range for the array. Positions must line up with the
     * photo_index_files array the adapter shows.
     */
    private String getAssetPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Gallery189343_photo_files);
        if (!"".equals(stringArray[i])) {
            return "Gallery189343/gallery_863909_656757_189343/" + stringArray[i];
        }
        return "";
    }

    /**
     * On API 9+, or when WallpaperHelper prefers a chooser, the photo is exported, registered with
     * MediaStore and offered through an ATTACH_DATA chooser. Otherwise it is set directly from the
     * asset stream. If no activity can take the chooser, the helper fallback is used, or else the
     * direct set.
     */
    private void setAsWallpaper(int i) {
        Uri uri = null;
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.prefersChooser()) {
                if (canSetWallpaper) {
                    String assetPath = getAssetPath(i);
                    if (assetPath == "") {
                        return;
                    }
                    Uri exportPhotoToGallery = exportPhotoToGallery(i, canSetWallpaper);
                    File file = new File(exportPhotoToGallery.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up an existing MediaStore row for this exact path, so an earlier
                    // export is reused instead of being inserted again.
                    Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (query != null && query.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (query != null) {
                        query.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(3);
                        Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        createChooser.addFlags(268435456);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(createChooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.showFallback(Gallery189343.this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Raised before setStream so the WALLPAPER_CHANGED
                                            // broadcast that follows finds it set.
                                            this.wallpaperPending = true;
                                            InputStream open = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(Gallery189343.this).setStream(open);
                                            open.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(Gallery189343.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            } else if (canSetWallpaper) {
                String assetPath2 = getAssetPath(i);
                if (assetPath2 != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream open2 = getResources().getAssets().open(assetPath2);
                        WallpaperManager.getInstance(Gallery189343.this).setStream(open2);
                        open2.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e4) {
                        this.wallpaperPending = false;
                        Toast.makeText(Gallery189343.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoSelected(int i) {
        try {
            Class<?> cls = Class.forName("com.SyriRio.bk1design.Gallery189343_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(67108864);
            intent.putExtra("index_position", i);
            Navigator.start(Gallery189343.this, intent);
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
     * The item id carries the adapter position set in onCreateContextMenu, and the group id picks
     * the action. An id of -1 means the holder had no position, and the item goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (Gallery189343.canSetWallpaper) {
                        this.pendingRequestCode = 2;
                        Gallery189343.this.selectedPosition = itemId;
                        // If permission is granted, the wallpaper is set now. If a rationale is
                        // due, a dialog is shown first and then the request is made. Otherwise the
                        // request is made directly. The two request paths end in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Gallery189343.this.setAsWallpaper(Gallery189343.this.selectedPosition);
                            return true;
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the button reported as -1 goes on to the request. Any
                                    // other choice just closes the dialog.
                                    switch (i) {
                                        case -1:
                                            break;
                                        default:
                                            return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery189343.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery189343.this.pendingRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(Gallery189343.this.getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            return true;
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.pendingRequestCode);
                            return true;
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (Gallery189343.canShare) {
                        Intent intent = null;
                        if (Gallery189343.canShare) {
                            Intent intent2 = new Intent("android.intent.action.SEND");
                            intent2.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // Sharing hands out a content URI of the file provider plus the
                                // asset path, so nothing is copied out. Unlike set-as-wallpaper it
                                // never asks for storage permission.
                                intent2.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.SyriRio.bk1design.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(intent2, getString(R.string.share_using));
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                        break;
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            // Groups 1 and 3 reach here when their action is off or produced nothing. Group 2 also
            // reaches here. All of them still report the item as handled.
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(this.setReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.galleryId == -1)
            this.galleryId = GalleryIdResolver.resolve(this);
        setToolbarTitle(R.string.Gallery189343_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Cells are about a third of the shorter screen side. The count is rounded up, and the
            // width is then shrunk to fill the row exactly. At 1080x1920 this gives min(360,
            // 640)=360, 3 columns, width 360. At 1920x1080 it gives 360, 1920/360=5.33 so 6
            // columns, width 320.
            this.columnWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.columnWidth;
            if (((double) this.columnCount) < ((double) defaultDisplay.getWidth() / (double) this.columnWidth)) {
                this.columnCount++;
            }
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
            // The final column width is also the square thumbnail size.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(this.adapter);
        }
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        switch (i) {
            case 2:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(Gallery189343.this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(i, strArr, iArr);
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
     * Shows one cell per entry of photo_index_files and loads thumbnails through the shared
     * ImageLoader.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        private PhotoSelectListener listener;
        int fileListResId = R.array.Gallery189343_photo_index_files;

        public PhotoAdapter(Context context, int i, PhotoSelectListener photoSelectListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.fileListResId);
            this.thumbSize = i;
            this.listener = photoSelectListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                String assetPath = "Gallery189343/gallery_863909_656757_189343/" + this.photoFiles[i];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);
                // The tag marks the view as waiting for this path. A drawable returned at once is
                // shown directly and the tag is cleared.
                photoViewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable load = this.imageLoader.load(assetPath, callback);
                if (load != null) {
                    photoViewHolder.thumbnail.setImageDrawable(load);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, this.listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoSelectListener itemListener;

            public PhotoViewHolder(View view, int i, PhotoSelectListener photoSelectListener) {
                super(view);
                this.itemListener = photoSelectListener;
                view.setOnClickListener(this);
                // No context menu is attached when both actions are off.
                if (Gallery189343.canSetWallpaper || Gallery189343.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Thumbnails are square, i by i pixels.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(i, i));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.itemListener != null) {
                    final int adapterPosition = getAdapterPosition();
                    this.itemListener.onPhotoSelected(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The adapter position becomes the item id, and groups 1 and 3 name the action, as
                // read back in onContextItemSelected.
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
     * Shows one success toast per direct wallpaper set. Changes this screen did not start are
     * ignored.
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
