/*
 * Shows the result of the unban request as a toast in the member adapter's activity. A non-empty
 * "NO_PERMISSION" body, in any case, gets the ban-permission message, and other failures get the
 * unban-failed message. Success shows a success toast and asks the adapter's delegate, if one is
 * set, to reload.
 */
package com.eldatro.gamecenter.adapter;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class UnbanMemberResponseHandler extends GsonHttpResponseHandler<String> {

	final UnbanMemberClickListener listener;

	UnbanMemberResponseHandler(UnbanMemberClickListener listener, Type type) {
		super(type);
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String response) {
		if ((!StringUtil.isEmptyOrNull(response)) && (response.equalsIgnoreCase("NO_PERMISSION"))) {
			ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.can_not_ban_operation);
			return;
		}
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.unban_member_failed);
	}

	@Override
	public void onSuccess(String response) {
		ToastUtil.toastMessageWithId(listener.adapter.activity, R.string.unban_member_success);
		if (listener.adapter.delegate != null)
			listener.adapter.delegate.reload();
	}
}
