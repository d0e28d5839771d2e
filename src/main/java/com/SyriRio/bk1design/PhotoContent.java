/*
 * Subclasses supply a title, a string array of photo file names and an asset folder. onCreate
 * joins the folder and the file at the passed position into an asset path and asks ImageLoader for
 * it. The view's tag is set to that path before loading, so a late callback fills the view only
 * while the tag still matches.
 */
package com.SyriRio.bk1design;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of a gallery full-size: the one at the position that the gallery screen passes
 * under "index_position".
 */
public abstract class PhotoContent extends Activity {
    private final int titleResId;
    private final int photoFilesResId;
    private final String folder;

    PhotoContent(int titleResId, int photoFilesResId, String folder) {
        this.titleResId = titleResId;
        this.photoFilesResId = photoFilesResId;
        this.folder = folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        ImageView photoView = new ImageView(this);
        setContentView(photoView);
        // Falls back to the first photo when the extra is absent; a position past the array's end
        // throws ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String photoPath = folder + "/" + getResources().getStringArray(photoFilesResId)[position];
        photoView.setTag(photoPath);
        BitmapDrawable photo = ImageLoader.getInstance(this).load(photoPath, new ImageLoadCallback(photoView, photoPath));
        // A non-null result came from the cache, so no decode was queued and the photo is set here
        // instead.
        if (photo != null) {
            photoView.setImageDrawable(photo);
            photoView.setTag(null);
        }
    }
}
