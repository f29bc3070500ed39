/*
 * Image-loader callback for a reply's small screenshot: when the view's tag still equals
 * getSmallScreen_url, it sets the bitmap and hides the holder's screenImageContainer.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.ThreadReply;

final class ReplyScreenCallback implements ImageLoader.ImageCallbak {
	final ThreadReply reply;
	final ThreadRepliesListAdapter.ViewHolder holder;

	ReplyScreenCallback(final ThreadReply reply,final ThreadRepliesListAdapter.ViewHolder holder) {
		this.reply = reply;
		this.holder = holder;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// The tag must be the small-screen URL, not getScreen_url, which ReplyScreenClickListener
		// opens in BrowseBigImagesActivity.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(reply.getSmallScreen_url())) {
			imageView.setImageBitmap(bitmap);
			holder.screenImageContainer.setVisibility(View.GONE);
		}
		
	}
}
