/*
 * Reports the result of joining a circle. On success it toasts, caches the returned groups in the
 * local circles store under the profile uid, and hides the join button. On failure, known error
 * codes in the response body are mapped to specific toasts.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

final class JoinGroupResponseHandler extends GsonHttpResponseHandler {
	JoinGroupResponseHandler(final CircleRightFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final CircleRightFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		// Only a GCHttpResponseException carries a body; other errors and empty bodies fall
		// through to the generic error toast.
		if (error instanceof GCHttpResponseException) {
			String bodyString = ((GCHttpResponseException) error)
					.getResponseBody();
			if (!StringUtil.isEmptyOrNull(bodyString)) {
				if (bodyString.contains("INVALID_GROUPID")) {
					ToastUtil.toastMessageWithId(fragment.getActivity(),
							R.string.invalid_group);
					return;
				}
				if (bodyString.contains("INVALID_UID")) {
					ToastUtil.toastMessageWithId(fragment.getActivity(),
							R.string.request_error_try);
					return;
				}
				// A user who is already a member gets the join-success toast, but on this path the
				// join button is left as it is.
				if (bodyString
						.contains("GROUP_USER_EXISTS")) {
					ToastUtil.toastMessageWithId(fragment.getActivity(),
							R.string.join_success);
					return;
				}
			}
		}
		// Reached for any error whose body matches none of the three codes.
		ToastUtil.toastMessageWithId(fragment.getActivity(),
				R.string.error_request);
	}

	@Override
	public final void onSuccess(Object data) {
		List<UserGroup> ups = (List<UserGroup>) data;
		ToastUtil.toastMessageWithId(fragment.getActivity(),
				R.string.join_success);
		// cache the circle in sqlite
		AppContent.getInstance().getMyCirclesSqlite()
				.insertCircles(AppContent.getInstance().getProfile().getUid(), ups);
		fragment.findViewById(R.id.btn_join_group).setVisibility(View.GONE);
	}
}
