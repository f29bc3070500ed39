/*
 * Image-loader callback for a recommended circle row. It sets the bitmap only while the target
 * view's tag equals the recommendation's first screenshot URL, and then makes the holder's icon
 * view visible.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.Recommendation;

final class RecommendImageCallback implements ImageLoader.ImageCallbak {
	final Recommendation recommendation;
	final CircleItemHolder holder;

	RecommendImageCallback(final TypeCircleListAdapter adapter,Recommendation recommendation, CircleItemHolder holder) {
		this.adapter = adapter;
		this.recommendation = recommendation;
		this.holder = holder;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// Because the match is on getScreenUrl1, the view has to be tagged with that same URL for
		// the image to show.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(recommendation.getScreenUrl1())) {
			imageView.setImageBitmap(bitmap);
			holder.icon.setVisibility(View.VISIBLE);
		}
	}

	final TypeCircleListAdapter adapter;

}
