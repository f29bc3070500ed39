/*
 * On click, opens RepliesOfThreadsListActivity from the adapter's activity through
 * IntentUtil.redirectToNext, passing this thread's id as a Long extra named "threadId".
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.activity.RepliesOfThreadsListActivity;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.IntentUtil;

final class ThreadRepliesClickListener implements View.OnClickListener {

	final CircleThreadListAdapter adapter;
	final Thread thread;

	ThreadRepliesClickListener(CircleThreadListAdapter adapter, Thread thread) {
		this.adapter = adapter;
		this.thread = thread;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.redirectToNext(adapter.activity, RepliesOfThreadsListActivity.class, "threadId", Long.valueOf(thread.getThread_id()));
	}
}
