/*
 * Image-loader callback for an image in a RepliesOfThreadListAdapter row: when the view's tag
 * still equals the given URL, it sets the bitmap and hides the holder's screenImageContainer.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;

final class ThreadImageCallback2 implements ImageLoader.ImageCallbak {
	final String url;
	final RepliesOfThreadListAdapter.ViewHolder holder;

	ThreadImageCallback2(final String url,final RepliesOfThreadListAdapter.ViewHolder holder) {
		this.url = url;
		this.holder = holder;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// When the tag does not match, the container is left as it is.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
			imageView.setImageBitmap(bitmap);
			holder.screenImageContainer.setVisibility(View.GONE);
		}
	}
}
