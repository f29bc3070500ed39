/*
 * Click handler that forwards one reply to the clickReplyItem method of the
 * ThreadRepliesListAdapter delegate and does nothing when the delegate is null; it mirrors
 * ReplyClickListener for the other reply adapter.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.ThreadReply;

final class ThreadReplyClickListener implements View.OnClickListener {
	final ThreadReply reply;

	ThreadReplyClickListener(ThreadRepliesListAdapter adapter,ThreadReply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public final void onClick(final View view) {
		if (adapter.delegate != null) {
			adapter.delegate.clickReplyItem(reply);
		}
		
	}

	final ThreadRepliesListAdapter adapter;
	
}
