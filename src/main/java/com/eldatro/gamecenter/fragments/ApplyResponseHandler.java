/*
 * Reports the result of a group application with a toast: a failure message on any error and a
 * success message otherwise. The response body is never read, so a String type is enough for
 * decoding.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * The listener reference lets the callbacks reach the fragment's activity when the reply arrives.
 */
final class ApplyResponseHandler extends GsonHttpResponseHandler {
	ApplyResponseHandler(final ApplyToGroupClickListener l0, Type type) {
		super(type);
		listener = l0;
	}

	final ApplyToGroupClickListener listener;

	@Override
	public final void onFailure(Throwable e, Object userState) {
		ToastUtil.toastMessageWithId(listener.fragment.getActivity(),
				R.string.apply_group_failure);
	}

	@Override
	public final void onSuccess(Object data) {
		ToastUtil.toastMessageWithId(listener.fragment.getActivity(),
				R.string.apply_group_success);
	}
}
