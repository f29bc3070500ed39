/*
 * Click handler that passes one reply to the clickReplyItem method of the
 * RepliesOfThreadListAdapter delegate; the click is ignored when no delegate is set.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.ThreadReply;

final class ReplyClickListener implements View.OnClickListener {
	final ThreadReply reply;

	ReplyClickListener(RepliesOfThreadListAdapter adapter,ThreadReply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public final void onClick(final View v) {
		if (adapter.delegate != null) {
			adapter.delegate.clickReplyItem(reply);
		}
		
	}

	final RepliesOfThreadListAdapter adapter;
}
