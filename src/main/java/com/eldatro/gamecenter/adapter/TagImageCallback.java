/*
 * Generic image-loader callback that sets the bitmap only on a view whose tag still equals the
 * requested URL, with no other side effect.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

final class TagImageCallback implements ImageLoader.ImageCallbak {
	final String url;

	TagImageCallback(String url) {
		this.url = url;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
