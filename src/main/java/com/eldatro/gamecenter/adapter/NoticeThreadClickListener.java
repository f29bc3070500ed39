/*
 * Bound to one notice thread. A click hands the adapter and that thread to
 * CircleNoticeListAdapter.showDeleteNoticeDialog, which does the rest of the work.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.Thread;

final class NoticeThreadClickListener implements View.OnClickListener {

	final CircleNoticeListAdapter adapter;
	final Thread thread;

	NoticeThreadClickListener(CircleNoticeListAdapter adapter, Thread thread) {
		this.adapter = adapter;
		this.thread = thread;
	}

	@Override
	public void onClick(View v) {
		CircleNoticeListAdapter.showDeleteNoticeDialog(adapter, thread);
	}
}
