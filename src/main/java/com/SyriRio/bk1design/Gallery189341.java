/*
 * Lists the gallery's bundled asset photos as a grid or list of thumbnails and offers Set as
 * wallpaper and Share for each through a long-press context menu. A tap opens a detail activity
 * for that position. Wallpaper requests first check the storage write permission; the position is
 * kept in pendingPosition until the permission result arrives. setAsWallpaper then copies the
 * asset to public Pictures storage, resolves a MediaStore content URI for the copy and offers it
 * to a Set as chooser, or hands the asset stream straight to WallpaperManager. The
 * wallpaperSetPending flag links a set attempt to the broadcast receiver that shows the success
 * toast.
 */
package com.SyriRio.bk1design;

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

public class Gallery189341 extends AndromoActivity implements PhotoSelectListener {
	/**
	 * Context menu group ids: onContextItemSelected picks the action from the group id, while the
	 * item id carries the adapter position.
	 */
	private static final int CONTEXTMENU_SETASWALLPAPER_ID = 1;
	private static final int CONTEXTMENU_SHARE_ID = 3;
	
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_WALLPAPER_ID = 2;
	
	// If true, the Set As Wallpaper menu item should be shown.
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
	
	// If true, the Share menu item should be shown.
	private static boolean shareEnabled = true;
	
	private int pendingPosition; // Set whenever a permission request is initiated, and consumed after permission is granted.
	/**
	 * Read by the rationale dialog's lambda when it requests the permission; it is set just before
	 * the dialog is built.
	 */
	int permissionRequestCode;
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	PhotoAdapter photoAdapter;
	int themeId = -1;
	private int lastIndex = -1;
	/**
	 * Set just before a wallpaper set attempt and cleared on failure or by the receiver, so the
	 * success toast appears only for changes started here.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Looks up the asset path for a position in the photo file array, relative to the assets root;
	 * an empty array entry yields an empty string, which the callers check before using the path.
	 */
	private String getPhotoPath(int index){
		String photoPath = "";
		String[] files = getResources().getStringArray(R.array.Gallery189341_photo_files);
		if(!"".equals(files[index])) {
			photoPath = "Gallery189341/gallery_863909_656757_189341" +  "/" + files[index];
		}
		return photoPath;
	}
	
	private Uri prepareImageUri(int position, boolean alternate){
		Uri imageUri = null;
		File targetFile = null;
		String photoUrl = getPhotoPath(position);
		if (photoUrl != "") {
			String sourceFileName = null;
			Uri sourceUri = Uri.parse(photoUrl);
			if (sourceUri != null) {
				sourceFileName = sourceUri.getLastPathSegment();
				// Expects a dot in the asset file name; the extension keeps the dot, so photo.png
				// gives .png, and a name without a dot makes substring(-1) throw.
				String fileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
				if (alternate) {
					if (sourceFileName != null && !"".equals(sourceFileName)) {
						fileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
						sourceFileName = "wallpaper";
					} else {
						sourceFileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else if (sourceFileName == null || "".equals(sourceFileName)) {
					sourceFileName = "image";
					fileExtension = ".jpg";
				}
				File file;
				// From API 8 the public Pictures directory is used directly; older releases build
				// the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ocean Waves Wallpaper");
				} else {
					file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ocean Waves Wallpaper");
				}

				// Creates the folder on first use so the FileOutputStream in copyStream can open
				// the target file.
				if(!file.exists()){
					file.mkdirs();
				}

				String targetPath = file.getAbsolutePath();
				String targetFileNameWithPath = null;
				if (targetPath != null) {
					// Picks a name no existing file uses, so earlier copies are never overwritten.
					targetFileNameWithPath = uniqueFileUrl(targetPath, sourceFileName, fileExtension);
				}
				if (targetFileNameWithPath != null) {
					imageUri = Uri.parse(targetFileNameWithPath);
					if (imageUri != null) {
						targetFile = new File(imageUri.getPath());
					}
				}
				if (targetFile != null) {
					try {
						// openFd needs the asset stored uncompressed in the package; if it is
						// compressed, openFd throws and the catch below removes the file.
						AssetFileDescriptor descriptor = getResources().getAssets().openFd(photoUrl);
						copyStream(descriptor, targetFile);
						// Asks the media scanner to index the new file so it can show up in
						// MediaStore queries.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					} catch (IOException e) {
						e.printStackTrace();
						targetFile.delete();
					}
				}
			}
		}
		// imageUri is assigned before the copy, so it is still returned when the copy throws
		// IOException; the partial copy is deleted then, so setAsWallpaper finds no file to offer.
		// It is null only when no target name was produced or the position has no
		// asset path.
		return imageUri;
	}
	
	private static String uniqueFileUrl(String targetDir, String baseFileName, String fileExtension) {
		String uniqueFileName = baseFileName + fileExtension;
		File uniqueFile = new File(targetDir, uniqueFileName);
		int index = 0;
		while (uniqueFile.exists()) {
			index++;
			uniqueFileName = baseFileName + index + fileExtension;
			uniqueFile = new File(targetDir, uniqueFileName);
		}
		return "file://" + targetDir + File.separator + uniqueFileName;
	}
	
	/**
	 * Streams the asset into the target file in 8 KB chunks, logs any IOException and rethrows it
	 * so the caller can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor input, File targetFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(input.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			int read = 0;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			// Both streams are closed even when copying fails; closing the buffered output flushes
			// its last bytes, so a write error can surface here.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Sets the photo at a position as wallpaper, by a Set as chooser on most devices or directly
	 * through WallpaperManager on the direct branch.
	 */
	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int position){
		if(!wallpaperEnabled) {
			return;
		}
		// The direct WallpaperManager branch runs only below API 9 when WallpaperHelper does not
		// prefer the chooser; every other case goes to the chooser branch.
		if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser())) {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				try {
					wallpaperSetPending = true;
					WallpaperManager wm = WallpaperManager.getInstance(this);
					InputStream inputStream = getResources().getAssets().open(photoPath);
					// setStream decodes the asset stream and applies it; the WALLPAPER_CHANGED
					// receiver then shows the success toast because the flag is already set.
					wm.setStream(inputStream);
					inputStream.close();
					
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if(!wallpaperEnabled) {
				return;
			}
			String wallpaperUrl = getPhotoPath(position);
			if (wallpaperUrl != "") {
				Uri imageUri;
				File selectedFile;
				String imagePath;
				Cursor cursor;
				int imageId;
				// At this point wallpaperEnabled is true, so the copy is always named wallpaper
				// with the source extension.
				imageUri = prepareImageUri(position, wallpaperEnabled);
				selectedFile = new File(imageUri.getPath());
				imagePath = selectedFile.getAbsolutePath();
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { imagePath }, null);
				if (cursor != null && cursor.moveToFirst()) {
					int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					imageId = cursor.getInt(idColumnIndex);
					imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
				} else if (selectedFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
					imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					imageUri = null;
				}
				if (cursor != null) {
					cursor.close();
				}
				if (imageUri != null) {
					// ACTION_ATTACH_DATA with an image type lets the user choose which app applies
					// the image, such as a wallpaper or contact photo handler.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chosen app in its own task rather than on top of this
					// gallery.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// Reached when no app handles the chooser: a fallback from WallpaperHelper
						// is shown if it has one, or else the asset is set directly as below.
						if(WallpaperHelper.hasFallback()){
							WallpaperHelper.showFallback(this);
							return;
						}
						String photoPath = getPhotoPath(position);
						try {
							if (photoPath != "") {
								WallpaperManager wm = WallpaperManager.getInstance(this);
								wallpaperSetPending = true;
								InputStream inputStream = getResources().getAssets().open(photoPath);
								wm.setStream(inputStream);
								inputStream.close();
								getActivityTitleForAnalytics();
							}
						} catch (IOException e1) {
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						} catch (NullPointerException npe) {
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shows the success toast once per set attempt, when a wallpaper change arrives while
	 * wallpaperSetPending is true, then clears the flag.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		private WallpaperChangedReceiver() {
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered for the whole life of the activity and unregistered in onDestroy; both calls
		// must stay paired.
		IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		this.registerReceiver(wallpaperChangedReceiver, filter);
		
		// themeId is resolved only while it still holds its -1 default.
		if(themeId == -1) {
			themeId = GalleryIdResolver.resolve(this);
		}
		
		setToolbarTitle(R.string.Gallery189341_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null){
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails are sized so the width fills whole columns: on 1080x1920 min(360, 640) is
			// 360, which gives 3 columns of 360.
			thumbnailSize =  Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// When the width does not divide evenly a column is added: width 1000 at 333 gives 3,
			// but 1000/333.0 is above 3, so 4 columns of 250.
			if(columnCount < (double)display.getWidth()/thumbnailSize){
				columnCount ++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			
			// layoutMode 1 builds a grid with columnCount columns; 0 and any other value build a
			// single-column list.
			switch(layoutMode) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
			// Spacing between cells is added only in grid mode.
			if (layoutMode == 1){
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		// Loads the ad into the layout below the list; onDelayedAdLoad loads it again into the
		// same layout.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);
	}
	
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutMode = 1; // 0 for linear layout, 1 for grid layout
	
	/**
	 * Binds the thumbnail list to the photo index file array; its positions are the ones passed to
	 * onPhotoSelected and the context menu.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageCache = null;
		Resources resources;
		/**
		 * This array supplies thumbnail file names, while getPhotoPath reads the separate
		 * full-photo array at the same position.
		 */
		int photoIndexFilesResId = R.array.Gallery189341_photo_index_files;
		String[] fileNames;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		private PhotoSelectListener listener;
		
		public PhotoAdapter(Context context, int thumbnailSize, PhotoSelectListener listener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageLoader.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(photoIndexFilesResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			View viewRoot = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(viewRoot, thumbnailSize, listener);
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null && photoHolder.thumbnailView != null) {
				String imageName = "Gallery189341/gallery_863909_656757_189341" + "/" + fileNames[position];
				ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnailView, imageName);
				// The tag records the asset this view is waiting for while a load is in progress,
				// and the callback is given the same view and name.
				photoHolder.thumbnailView.setTag(imageName);
				// A non-null result is an image already available, shown at once with the tag
				// cleared; otherwise the callback is left to fill the view.
				BitmapDrawable bmp = imageCache.load(imageName, callback);
				if (bmp != null) {
					photoHolder.thumbnailView.setImageDrawable(bmp);
					photoHolder.thumbnailView.setTag(null);
				}
			}
		}
		
		@Override
		public final int getItemCount() {
			return fileNames.length;
		}
		
		/**
		 * Each row handles its own tap and long press and reports its adapter position to the
		 * listener.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnailView = null;
			
			private PhotoSelectListener clickListener;
			
			@Override
			public final void onClick(View viewItem) {
				if(clickListener != null){
					int position = getAdapterPosition();
					clickListener.onPhotoSelected(position);
				}
			}
			
			public PhotoViewHolder(View itemView, int thumbnailSize, PhotoSelectListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is attached only if at least one of its two actions is on.
				if(wallpaperEnabled || shareEnabled){
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnailView = itemView.findViewById(R.id.thumbnail);
				if (thumbnailView != null) {
					// Forces a square thumbnail of the size computed in onCreate.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnailView.setLayoutParams(params);
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View viewItem, ContextMenu.ContextMenuInfo menuInfoIgnore) {
				// The position is stored as the menu item id, so onContextItemSelected gets it
				// back from getItemId; it is -1 when the row is not bound.
				int position = getAdapterPosition();
				
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled){
					contextMenu.add(CONTEXTMENU_SETASWALLPAPER_ID, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled){
					contextMenu.add(CONTEXTMENU_SHARE_ID, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	@Override
	public final void onPhotoSelected(int index_position) {
		try {
			// The detail activity is found by name at runtime; if the class cannot be loaded, the
			// tap does nothing.
			Class<?> clazz = Class.forName("com.SyriRio.bk1design.Gallery189341_Content");
			Intent intent = new Intent(this, clazz);
			// CLEAR_TOP reuses an existing detail activity in the back stack rather than stacking
			// another on top of it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index_position);
			Navigator.start(this, intent);
		} catch (ClassNotFoundException ignored) {
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item id is the adapter position set in onCreateContextMenu; -1 and unknown groups go to
		// the superclass.
		int position = item.getItemId();
		if(position == -1){
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()){
			case CONTEXTMENU_SETASWALLPAPER_ID: {
				if (wallpaperEnabled) {
					// The position is kept so that onRequestPermissionsResult can finish the
					// request after the user answers.
					permissionRequestCode = PERMISSION_WALLPAPER_ID;
					pendingPosition = position;
					// Any answer but granted triggers a request, and a rationale dialog comes
					// first when the system asks for one.
					if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							String message = getString(R.string.file_save_permission_request);
							// Only the positive button sends the request; Cancel reaches the same
							// listener and does nothing.
							DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery189341.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
										break;
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_WALLPAPER_ID);
						}
					} else {
						// Already granted, so the wallpaper is set at once.
						setAsWallpaper(pendingPosition);
					}
				}
			}
			break;
			
			case 2:
				break;
			
			case CONTEXTMENU_SHARE_ID: {
				if (shareEnabled) {
					Intent shareIntent = null;
					if(shareEnabled){
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = getPhotoPath(position);
						if(photoPath != ""){
							// The share URI sends the asset path through this app's
							// FileAssetProvider authority, so the receiving app reads the photo
							// without a copy.
							Uri imgUri = Uri.parse("content://com.SyriRio.bk1design.provider.FileAssetProvider/" + photoPath);
							shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
							// Wraps the send intent in a chooser titled from resources; an empty
							// asset path leaves the intent null and nothing starts.
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if(shareIntent != null){
						startActivity(shareIntent);
					}
				}
			}
			break;
			
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable() {
		// Whether the parent activity can be reached is delegated to the shared static
		// ParentChecker.
		return parentChecker.isReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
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
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery189341_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_WALLPAPER_ID: {
				// The wallpaper is set only if the first result is a grant; a denial or an empty
				// result when the request is cancelled drops the pending position.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
