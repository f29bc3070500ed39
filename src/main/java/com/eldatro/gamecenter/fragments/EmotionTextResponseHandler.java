package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;

final class EmotionTextResponseHandler extends AsyncHttpResponseHandler {
	EmotionTextResponseHandler(final ContentRightFragment f0) {
		fragment = f0;
	}

	final ContentRightFragment fragment;

	@Override
	public final void onSuccess(Object result) {
		String profileTxt = (String) result;
		if (!StringUtil.isEmptyOrNull(profileTxt)) {
			fragment.profileLabel.setText(EmotionUtil.formatEmotions(profileTxt, true));
		}
		// moodLoading is cleared on both success and failure; an empty profile text keeps the label as
		// it was.
		fragment.moodLoading = false;
	}

	@Override
	protected final void onFailure(Throwable e) {
		fragment.moodLoading = false;
	}
}
