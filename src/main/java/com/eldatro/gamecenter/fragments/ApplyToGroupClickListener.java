/*
 * Sends a request to join a group on click. The tapped view's tag is posted as the "validate_msg"
 * field to the circle URL, which is built from the group id and the current uid.
 * ApplyResponseHandler toasts the outcome.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class ApplyToGroupClickListener implements View.OnClickListener {
	ApplyToGroupClickListener(final CircleRightFragment f0, final String string1) {
		fragment = f0;
		groupId = string1;
	}

	final String groupId;
	final CircleRightFragment fragment;

	@Override
	public final void onClick(View view0) {
		try {
			new UserGroupListToken(this).getType();
			Map<String, String> applyData = new HashMap<String, String>(1);
			// The view's tag must hold a String; any other type throws ClassCastException, which
			// the catch below turns into an error toast.
			applyData.put("validate_msg", (String) view0.getTag());
			fragment.getHttpClient().post(
					fragment.getActivity(),
					ServiceHost.getInstance().getAppCircleUrl(groupId,
							AppContent.getInstance().getUid()), applyData,
					new ApplyResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.toastMessageWithId(fragment.getActivity(), R.string.error_request);
		}
	}
}
