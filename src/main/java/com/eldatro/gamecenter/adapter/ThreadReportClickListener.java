/*
 * Reports a thread on click unless bReported is already true; a null flag counts as not reported.
 * The request itself, along with the holder's time view, is left to
 * CircleThreadListAdapter.reportThread.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.model.group.Thread;

final class ThreadReportClickListener implements View.OnClickListener {

	final CircleThreadListAdapter adapter;
	final Thread thread;
	final ThreadItemHolder holder;

	ThreadReportClickListener(CircleThreadListAdapter adapter, Thread thread, ThreadItemHolder holder) {
		this.adapter = adapter;
		this.thread = thread;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if ((thread.bReported != null) && (thread.bReported.booleanValue())) {
			return;
		}
		CircleThreadListAdapter.reportThread(adapter, thread, holder.time);
	}
}
