package com.eldatro.gamecenter.fragments;

import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class ReferCodeResponseHandler extends GsonHttpResponseHandler {
	ReferCodeResponseHandler(final ContentRightFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		GPlusLogUtil.e(fragment.TAG, "loadMyReferCode---erroe");
	}

	@Override
	public final void onSuccess(Object data) {
		Map<String, String> result = (Map<String, String>) data;
		// A null body or one without "refer-code" leaves the view unchanged; referCodeLoaded is set only
		// when a code is about to be shown.
		if ((result != null) && (result.containsKey("refer-code"))) {
			fragment.referCodeLoaded = true;
			((TextView) fragment.findViewById(R.id.tv_refer_code))
					.setText(result.get("refer-code"));
		}
	}
}
