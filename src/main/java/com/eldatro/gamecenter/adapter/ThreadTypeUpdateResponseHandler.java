/*
 * Toasts the result of the thread type update in the notice adapter's activity, using the
 * close-thread failure or success message. After a success it asks the adapter's delegate, if one
 * is set, to reload. Unlike the member handlers, a "NO_PERMISSION" body gets no special message
 * here.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class ThreadTypeUpdateResponseHandler extends GsonHttpResponseHandler<String> {

	final ThreadTypeUpdateClickListener listener;

	ThreadTypeUpdateResponseHandler(ThreadTypeUpdateClickListener listener, Type type) {
		super(type);
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String response) {
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.close_thread_failed);
	}

	@Override
	public void onSuccess(String response) {
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.close_thread_success);
		if (listener.adapter.delegate != null)
			listener.adapter.delegate.reload();
	}
}
