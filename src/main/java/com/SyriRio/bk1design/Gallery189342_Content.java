/*
 * Binds gallery 189342's title, photo file array and asset folder to the shared PhotoContent
 * screen.
 */
package com.SyriRio.bk1design;

/** The photo screen of gallery 189342. */
public class Gallery189342_Content extends PhotoContent {
    public Gallery189342_Content() {
        super(R.string.Gallery189342_activity_title, R.array.Gallery189342_photo_files,
                "Gallery189342/gallery_863909_656757_189342");
    }
}
