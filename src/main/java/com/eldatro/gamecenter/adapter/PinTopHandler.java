/*
 * HTTP response handler for a pin-to-top request. A failure shows the error_pin_store_top toast on
 * the adapter's activity, while success only asks the adapter's delegate to reload when a delegate
 * is set. The parsed result is not read.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class PinTopHandler extends GsonHttpResponseHandler {
	final ThreadPinTopListAdapter adapter;

	PinTopHandler(ThreadPinTopListAdapter adapter,Type type) {
		super(type);
		this.adapter = adapter;
	}


	@Override
	public final void onFailure(Throwable throwable, Object errorObject) {
		ToastUtil.toastMessageWithId(adapter.activity, R.string.error_pin_store_top);
	}

	@Override
	public final void onSuccess(Object result) {
		if (adapter.delegate != null) {
			adapter.delegate.reload();
		}
	}


}
