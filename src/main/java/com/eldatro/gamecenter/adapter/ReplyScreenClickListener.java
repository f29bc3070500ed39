/*
 * Click handler that opens a reply's screenshot in BrowseBigImagesActivity. It passes
 * getScreen_url as a one-element "imageUrlArray" and starts from the clicked view's context; an
 * empty or null URL makes the click do nothing.
 */
package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;

final class ReplyScreenClickListener implements View.OnClickListener {
	final ThreadReply reply;

	ReplyScreenClickListener(ThreadReply reply) {
		this.reply = reply;
	}

	@Override
	public final void onClick(final View view) {
		if (!StringUtil.isEmptyOrNull(reply.getScreen_url())) {
			final String[] urlArray = new String[1];
			urlArray[0] = reply.getScreen_url();
			final Bundle bundle = new Bundle();
			bundle.putStringArray("imageUrlArray", urlArray);
			IntentUtil.redirectToNext(view.getContext(), BrowseBigImagesActivity.class, bundle);
		}
		
	}
}
