/*
 * Image-loader callback for one ImageViewPagerAdapter page. A non-null bitmap goes into the
 * holder's image, is also stored on that view under R.id.tag_image_cached, and is reported to the
 * adapter's delegate by URL. The holder's container is hidden whether or not the load produced a
 * bitmap.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.GPlusLogUtil;

final class PagerImageCallback implements ImageLoader.ImageCallbak {
	final int position;
	final PagerItemHolder holder;
	final String url;

	PagerImageCallback(final ImageViewPagerAdapter adapter,int position,PagerItemHolder holder,String url) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.url = url;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// Logs the page position each time a load finishes, including loads that give no bitmap.
		GPlusLogUtil.d(ImageViewPagerAdapter.logTag, "instantiateItem+:", Integer.valueOf(position));
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
			holder.image.setTag(R.id.tag_image_cached, bitmap);
			if (adapter.delegate != null) {
				adapter.delegate.imageDownloaded(url);
			}
		}
		holder.container.setVisibility(View.GONE);
	}

	final ImageViewPagerAdapter adapter;

}
