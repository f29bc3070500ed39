/*
 * Handles a notice row action that changes a thread's type on the server. After counting the click
 * under "mgr.scgg", it PUTs the decimal string of ThreadLite.TYPE_THREAD to the thread's
 * type-update URL. ThreadTypeUpdateResponseHandler shows the outcome, and exceptions while sending
 * are only printed.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.model.group.ThreadLite;

import java.util.Calendar;

final class ThreadTypeUpdateClickListener implements View.OnClickListener {

	final CircleNoticeListAdapter adapter;
	final Thread thread;

	ThreadTypeUpdateClickListener(CircleNoticeListAdapter adapter, Thread thread) {
		this.adapter = adapter;
		this.thread = thread;
	}

	@Override
	public void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgg", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		try {
			adapter.activity.getHttpClient().put(adapter.activity,
					ServiceHost.getInstance().getUpdateThreadType(thread.thread_id),
					new String(String.valueOf(ThreadLite.TYPE_THREAD)), new ThreadTypeUpdateResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
