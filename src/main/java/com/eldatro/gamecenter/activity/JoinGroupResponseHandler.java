/*
 * Handles the reply to a join-group request from WebBrowserActivity. On failure, the response body
 * is searched for known error codes to pick a toast, with a generic join error otherwise. On
 * success, the returned group list is stored in the local circles database for the current profile
 * and the action bar is updated.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

final class JoinGroupResponseHandler extends
		GsonHttpResponseHandler {
	JoinGroupResponseHandler(WebBrowserActivity activity, Type element) {
		super(element);
		this.activity = activity;
	}

	public final void onFailure(Throwable t, Object content) {
		if ((t instanceof GCHttpResponseException)) {
			String responseBody = ((GCHttpResponseException) t)
					.getResponseBody();
			if (!StringUtil.isEmptyOrNull(responseBody)) {
				// The check uses contains, not equals, so a code is found anywhere in the body,
				// whether inside JSON quotes or inside an object; the first match in this order
				// wins.
				if (responseBody.contains("INVALID_GROUPID")) {
					ToastUtil.toastMessageWithId(activity, R.string.invalid_geoup);
					return;
				}

				if (responseBody.contains("INVALID_UID")) {
					ToastUtil.toastMessageWithId(activity, R.string.invalid_user);
					return;
				}
				
				if (responseBody.contains("GROUP_USER_EXISTS")) {
					ToastUtil.toastMessageWithId(this.activity, R.string.group_user_exists);
					return;
				}
			}
		}
	
		// This is reached for a throwable of another type, an empty body or an unrecognised code.
		ToastUtil.toastMessageWithId(activity, R.string.error_join_group);
	}
	
	@Override
    public final void onSuccess(Object content) {
		// The cast is unchecked, so the element type given to the constructor must decode to a
		// List<UserGroup>, as WebUserGroupListTypeToken describes.
		List<UserGroup> myGroups = (List<UserGroup>) content;

		ToastUtil.toastMessageWithId(this.activity, R.string.group_user_exists);
		AppContent
				.getInstance()
				.getMyCirclesSqlite()
				.insertCircles(
						AppContent.getInstance().getProfile().getUid(), myGroups);
		this.activity.updateActionBarForType(true);
	}

	private final WebBrowserActivity activity;
}
