/*
 * Shows the result of the ban request as a toast in the member adapter's activity. A non-empty
 * "NO_PERMISSION" body, in any letter case, gets its own message, and any other failure gets the
 * generic ban-failed one.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class BanMemberResponseHandler extends GsonHttpResponseHandler<String> {

	final BanMemberClickListener listener;

	BanMemberResponseHandler(BanMemberClickListener listener, Type type) {
		super(type);
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String response) {
		if ((!StringUtil.isEmptyOrNull(response)) && (response.equalsIgnoreCase("NO_PERMISSION"))) {
			ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.can_not_ban_operation);
			return;
		}
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.ban_normal_member_failed);
	}

	@Override
	public void onSuccess(String response) {
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.ban_normal_member_success);
		// The delegate is optional; without one, success only shows the toast and nothing is
		// reloaded.
		if (listener.adapter.delegate != null)
			listener.adapter.delegate.reload();
	}
}
