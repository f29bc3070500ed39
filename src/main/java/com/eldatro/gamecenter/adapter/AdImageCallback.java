/*
 * Image-loader callback that sets a loaded ad bitmap on its ImageView, holding the ad whose image
 * URL must match the view's tag.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.ad.GPlusAd;

final class AdImageCallback implements ImageLoader.ImageCallbak {
	final GPlusAd ad;

	AdImageCallback(final AdAdapter adapter,GPlusAd ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// Skips null bitmaps, and skips views that have been tagged with another URL since the
		// request.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(ad.getImage_url()) && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	final AdAdapter adapter;
}
