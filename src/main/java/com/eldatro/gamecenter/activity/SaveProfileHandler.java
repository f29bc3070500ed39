/*
 * Handles the reply to a mood save on MyProfilActivity. Success shows the server's transformed
 * mood, toasts, sets bit 2 of resultCode and marks the screen to close. Failure toasts and keeps
 * the screen open. onFinish mirrors ProfilSaveHandler and finishes only when no name save is
 * pending.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class SaveProfileHandler extends GsonHttpResponseHandler {
	final MyProfilActivity activity;

	SaveProfileHandler(MyProfilActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		String transformedMood = (String) obj;
		// An empty or null reply keeps the text the user typed.
		if (!StringUtil.isEmptyOrNull(transformedMood)) {
			activity.moodInput.setText(transformedMood);
		}
		ToastUtil.toastMessageWithId(activity, R.string.toast_mood_succeed);
		activity.resultCode |= 2;
		activity.setResult(activity.resultCode);
		activity.bQuitInstantly = true;
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		throwable.printStackTrace();
		ToastUtil.toastMessageWithId(activity, R.string.toast_mood_failed);
		activity.bQuitInstantly = false;
	}

	@Override
	public final void onFinish() {
		activity.moodSaving = false;
		if (!activity.nameSaving && activity.bQuitInstantly) {
			// If the name save also succeeded, the result passed here carries 1|2 = 3.
			activity.setResult(activity.resultCode);
			activity.finish();
		}
	}
}
