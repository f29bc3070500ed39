/*
 * Image loader callback that shows a loaded bitmap by setting it directly on the ImageView the
 * loader passes in, with no scaling of its own.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

final class BitmapSetCallback implements ImageLoader.ImageCallbak {
    public final void setResource(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    BitmapSetCallback(AddGroupActivity activity) {
        this.activity = activity;
    }

    private final AddGroupActivity activity;
}
