/*
 * Handles the server reply to pinning or unpinning one thread and toasts the outcome on the
 * adapter's activity. On success it relabels the button and flips bIsPin only if the button's Long
 * tag still equals the thread id, then asks deleteDelegate to reload.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.Button;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Thread;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class PinThreadHandler extends GsonHttpResponseHandler {

	final PinThreadListAdapter adapter;
	final Thread thread;
	final Button button;
	
	PinThreadHandler(PinThreadListAdapter adapter,Type type,Thread thread, Button button) {
		super(type);
		this.adapter = adapter;
		this.thread = thread;
		this.button = button;
	}


	@Override
	public final void onFailure(Throwable throwable, Object errorObject) {
		// The error object is cast to String; "TOO_MANY", matched ignoring case, gets its own
		// message and any other value gets the generic one.
		String errorMsg = (String) errorObject;
		if ("TOO_MANY".equalsIgnoreCase(errorMsg)) {
			ToastUtil.toastMessageWithId(adapter.activity, R.string.error_pin_thread_too_many);
		}
		else {
			ToastUtil.toastMessageWithId(adapter.activity, R.string.error_pin_thread);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// bIsPin still holds the state from before the request, so true here means the thread was
		// just unpinned.
		if (thread.bIsPin) {
			ToastUtil.toastMessageWithId(adapter.activity, R.string.cancel_pin_thread_success);
		}
		else {
			ToastUtil.toastMessageWithId(adapter.activity, R.string.pin_thread_success);
		}
		if (button.getTag() != null && thread.getThread_id() == ((Long) button.getTag()).longValue()) {
			if (thread.bIsPin) {
				button.setText(R.string.pin_top);
			}
			else {
				button.setText(R.string.cancel_pin);
			}
			thread.bIsPin = !thread.bIsPin;
			if (adapter.deleteDelegate != null) {
				adapter.deleteDelegate.reload();
			}
		}
		
	}
}
