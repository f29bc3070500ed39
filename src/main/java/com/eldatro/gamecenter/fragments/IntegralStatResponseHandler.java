package com.eldatro.gamecenter.fragments;

import android.text.Html;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.UserIntegralStat;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class IntegralStatResponseHandler extends GsonHttpResponseHandler {
	IntegralStatResponseHandler(final ContentRightFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
	}

	@Override
	public final void onSuccess(Object data) {
		UserIntegralStat uis = (UserIntegralStat) data;
		// The integral text is set only for a non-null body, but billingLoaded is set on every
		// success; failures do nothing.
		if (uis != null) {
			fragment.circleEditView.setText(Html.fromHtml(StringUtil
					.format(fragment.mCurrentView.getResources().getString(R.string.integral),
							new Object[] { uis.getAmount() })));
		}
		fragment.billingLoaded = true;
	}
}
