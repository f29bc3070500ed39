/*
 * Handles the like button on a thread row. If the thread's bLiked is true, it only shows a "voted
 * before" toast; a null flag counts as not liked. Otherwise it counts the click under "c.zan" and
 * passes the thread and the holder's date view to CircleThreadListAdapter.likeThread.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Calendar;

final class ThreadLikeClickListener implements View.OnClickListener {

	final CircleThreadListAdapter adapter;
	final Thread thread;
	final ThreadItemHolder holder;

	ThreadLikeClickListener(CircleThreadListAdapter adapter, Thread thread, ThreadItemHolder holder) {
		this.adapter = adapter;
		this.thread = thread;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if ((thread.bLiked != null) && (thread.bLiked)) {
			ToastUtil.toastMessageWithId(adapter.activity, R.string.voted_before);
		} else {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("c.zan", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			CircleThreadListAdapter.likeThread(adapter, thread, holder.date);
		}
	}
}
