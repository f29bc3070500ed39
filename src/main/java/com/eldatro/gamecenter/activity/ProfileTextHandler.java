/*
 * Loads the user's mood text into MyProfilActivity. A non-empty reply is shown in moodInput with
 * its emotions formatted, and the reply as received is kept in originalMood.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;

final class ProfileTextHandler extends AsyncHttpResponseHandler {
	final MyProfilActivity activity;

	ProfileTextHandler(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		String plain = (String) obj;
		if (!StringUtil.isEmptyOrNull(plain)) {
			activity.moodInput.setText(EmotionUtil.formatEmotions(plain, true));
		}
		// originalMood is set even for an empty or null reply, while moodInput keeps its current
		// text in that case.
		activity.originalMood = plain;
	}

	@Override
	protected final void onFailure(Throwable throwable) {
	}
}
