/*
 * HTTP response handler for reporting a thread from CircleThreadListAdapter. On success it toasts
 * report_thread_success, swaps the TextView's left drawable to forum_icon_uplace_selected and
 * marks the thread bReported; a failure changes nothing.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class ReportThreadHandler extends GsonHttpResponseHandler {
	final TextView view;
	final Thread thread;
	
	ReportThreadHandler(final CircleThreadListAdapter adapter,Type type,TextView view,Thread thread) {
		super(type, null);
		this.adapter = adapter;
		this.view = view;
		this.thread = thread;
	}


	@Override
	public final void onFailure(Throwable throwable, Object errorObject) {

	}

	@Override
	public final void onSuccess(Object result) {
		ToastUtil.toastMessageWithId(adapter.activity, R.string.report_thread_success);
		// Passing 0 for the other three sides leaves the view with only a left drawable.
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_icon_uplace_selected, 0, 0, 0);
		thread.bReported = true;
	}

	final CircleThreadListAdapter adapter;

}
