/*
 * Starts a decode for a view tagged with a path, then retags the view before the result arrives,
 * and checks that the callback leaves it empty. A second load of the same path is polled until it
 * returns from the cache, which shows the decode has finished. Then the main looper delivers the
 * queued callback.
 */
package com.SyriRio.bk1design;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aDecodedImageSkipsAViewBoundSinceToAnotherPath() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getInstance(app);
        String path = "Gallery189341/gallery_863909_656757_189341/photo_3.jpg";
        ImageView cell = new ImageView(app);
        cell.setTag(path);
        assertNull(loader.load(path, new ImageLoadCallback(cell, path)));
        // Retagging binds the view to another path while the first one is still decoding.
        cell.setTag("Gallery189341/gallery_863909_656757_189341/photo_1.jpg");

        ImageView other = new ImageView(app);
        GalleryTest.await(() -> loader.load(path, new ImageLoadCallback(other, path)) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cell.getDrawable());
    }
}
