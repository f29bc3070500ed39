/*
 * Image-loader callback for a reply's avatar in a ThreadRepliesListAdapter row: when the view's
 * tag still equals the reply's avatar URL, it sets the bitmap and shows the holder's
 * itemBackground view.
 */
package com.eldatro.gamecenter.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.ThreadReply;

final class ReplyAvatarCallback implements ImageLoader.ImageCallbak {
	final ThreadReply reply;
	final ThreadRepliesListAdapter.ViewHolder holder;

	ReplyAvatarCallback(final ThreadReply reply,final ThreadRepliesListAdapter.ViewHolder holder) {
		this.reply = reply;
		this.holder = holder;
	}

	@Override
	public final void setResource(final ImageView imageView, final Bitmap bitmap) {
		// A stale tag skips both steps and leaves the visibility of itemBackground unchanged.
		if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(reply.getAvatar_url())) {
			imageView.setImageBitmap(bitmap);
			holder.itemBackground.setVisibility(View.VISIBLE);
		}
	}
}
