/*
 * Binds gallery 189343's title, photo file array and asset folder to the shared PhotoContent
 * screen.
 */
package com.SyriRio.bk1design;

/** The photo screen of gallery 189343. */
public class Gallery189343_Content extends PhotoContent {
    public Gallery189343_Content() {
        super(R.string.Gallery189343_activity_title, R.array.Gallery189343_photo_files,
                "Gallery189343/gallery_863909_656757_189343");
    }
}
