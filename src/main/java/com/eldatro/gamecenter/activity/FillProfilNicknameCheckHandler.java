/*
 * Shows the result of a nickname availability check on FillMyProfilActivity. The nicknameErrorText
 * label turns green with the available message when the server reports the name free, and red with
 * the unavailable message otherwise.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class FillProfilNicknameCheckHandler extends GsonHttpResponseHandler {
	final FillMyProfilActivity activity;

	FillProfilNicknameCheckHandler(FillMyProfilActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		NickNameAvailable available = (NickNameAvailable) obj;
		// A null body is treated like an unavailable name, so green appears only on an explicit
		// positive answer.
		if (available != null && available.isbAvailable()) {
			activity.nicknameErrorText.setText(R.string.nickname_available);
			activity.nicknameErrorText.setTextColor(Color.GREEN);
		} else {
			activity.nicknameErrorText.setText(R.string.nickname_uneiable);
			activity.nicknameErrorText.setTextColor(Color.RED);
		}
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		GPlusLogUtil.e("FillMyProfilActivity", "check_nickname_error");
		Toast.makeText(activity, R.string.operation_failed,
				Toast.LENGTH_SHORT).show();
	}
}
