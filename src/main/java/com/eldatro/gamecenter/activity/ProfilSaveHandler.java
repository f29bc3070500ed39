/*
 * Handles the reply to a profile name save. Success copies the submitted name and sex into
 * userProfile, hides the hint, locks the name field, sets bit 1 of resultCode and marks the screen
 * to close. Failure shows the reason and keeps the screen open. onFinish clears nameSaving and
 * closes only when the mood save is no longer running, so whichever save ends last performs the
 * close.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class ProfilSaveHandler extends GsonHttpResponseHandler {
	final MyProfilActivity activity;
	final User user;

	ProfilSaveHandler(MyProfilActivity activity, Type type, User user) {
		super(type);
		this.activity = activity;
		this.user = user;
	}

	@Override
	public final void onSuccess(Object obj) {
		activity.nameHint.setVisibility(View.GONE);
		activity.userProfile.setbInitialized(true);
		activity.nameInput.setEnabled(false);
		activity.userProfile.setName(user.getName());
		activity.userProfile.setSex(user.getSex());
		activity.resultCode |= 1;
		activity.setResult(activity.resultCode);
		activity.bQuitInstantly = true;
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		String errorMsg = (String) detail;
		// Only the exact INVALID_NICKNAME detail shows the red hint. Any other detail, or a null
		// one, gives a generic toast.
		if (!StringUtil.isEmptyOrNull(errorMsg)
				&& errorMsg.equals("INVALID_NICKNAME")) {
			activity.nameHint
					.setText(R.string.nickname_uneiable);
			activity.nameHint.setVisibility(View.VISIBLE);
			activity.nameHint.setTextColor(Color.RED);
		} else
			Toast.makeText(
					activity,
					activity.getString(R.string.toast_rename_failed),
					Toast.LENGTH_LONG).show();
		activity.bQuitInstantly = false;
	}

	@Override
	public final void onFinish() {
		activity.nameSaving = false;
		// Example: the name save finishes while moodSaving is still true, so nothing closes.
		// SaveProfileHandler.onFinish then sees nameSaving false and finishes the activity.
		if (!activity.moodSaving && activity.bQuitInstantly) {
			activity.setResult(activity.resultCode);
			activity.finish();
		}
	}
}
