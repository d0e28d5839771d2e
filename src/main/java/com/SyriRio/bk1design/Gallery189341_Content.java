/*
 * Binds gallery 189341's title, photo file array and asset folder to the shared PhotoContent
 * screen.
 */
package com.SyriRio.bk1design;

/** The photo screen of gallery 189341. */
public class Gallery189341_Content extends PhotoContent {
    public Gallery189341_Content() {
        super(R.string.Gallery189341_activity_title, R.array.Gallery189341_photo_files,
                "Gallery189341/gallery_863909_656757_189341");
    }
}
