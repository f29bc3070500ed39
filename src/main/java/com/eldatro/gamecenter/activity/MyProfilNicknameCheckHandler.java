/*
 * Shows the result of a nickname availability check on MyProfilActivity. nameHint gets the
 * available message in green when the server reports the name free, and the unavailable message in
 * red otherwise.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class MyProfilNicknameCheckHandler extends GsonHttpResponseHandler {
	final MyProfilActivity activity;

	MyProfilNicknameCheckHandler(MyProfilActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		NickNameAvailable available = (NickNameAvailable) obj;
		// A null body counts as unavailable.
		if (available != null && available.isbAvailable()) {
			activity.nameHint.setText(R.string.nickname_available);
			// Visibility is not changed here, so the text shows only if nameHint is already
			// visible.
			activity.nameHint.setTextColor(Color.GREEN);
		} else {
			activity.nameHint.setText(R.string.nickname_uneiable);
			activity.nameHint.setTextColor(Color.RED);
		}
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		// A failure keeps the previous hint. It only logs the failure and toasts briefly.
		GPlusLogUtil.e("MyProfilActivity", "check_nickname_error");
		Toast.makeText(activity, R.string.operation_failed,
				Toast.LENGTH_SHORT).show();
	}
}
