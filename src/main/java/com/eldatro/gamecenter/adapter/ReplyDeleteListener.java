/*
 * Click handler that passes one reply to the deleteItem method of the RepliesOfThreadListAdapter
 * delegate; nothing happens when no delegate is set, and no confirmation is asked here.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.ThreadReply;

final class ReplyDeleteListener implements View.OnClickListener {
	final ThreadReply reply;

	ReplyDeleteListener(RepliesOfThreadListAdapter adapter,ThreadReply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public final void onClick(final View v) {
		if (adapter.delegate != null) {
			adapter.delegate.deleteItem(reply);
		}
	}

	final RepliesOfThreadListAdapter adapter;

}
