/*
 * Image-loader callback for a group circle row's icon: when the target view's tag still equals the
 * group's icon URL, it sets the bitmap and makes the holder's icon view visible.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.UserGroup;

final class GroupIconCallback implements ImageLoader.ImageCallbak {
	final UserGroup group;
	final CircleItemHolder holder;

	GroupIconCallback(final TypeCircleListAdapter adapter,UserGroup group,CircleItemHolder holder) {
		this.adapter = adapter;
		this.group = group;
		this.holder = holder;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// On a mismatched tag, neither the image nor the icon's visibility changes.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(group.getIcon_url())) {
			imageView.setImageBitmap(bitmap);
			holder.icon.setVisibility(View.VISIBLE);
		}
	}

	final TypeCircleListAdapter adapter;
	
}
