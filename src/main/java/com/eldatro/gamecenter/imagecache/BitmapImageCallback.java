/*
 * Image callback that shows a bitmap in an ImageView, and does nothing when either the view or the
 * bitmap is null.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapImageCallback implements ImageLoader.ImageCallbak {

    public final void setResource(ImageView imageview, Bitmap bitmap) {
        if (imageview != null && bitmap != null) {
            imageview.setImageBitmap(bitmap);
        }
    }
}
