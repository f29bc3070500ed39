/*
 * Handles the user's circles reply. It marks the groups as loaded, binds them, and refreshes the
 * fragment's group view, then syncs them into the local circles store for the given user when
 * syncLocal is set. Failures are ignored.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.UserGroups;

import java.lang.reflect.Type;

final class UserGroupsResponseHandler extends GsonHttpResponseHandler {
	UserGroupsResponseHandler(final ContentRightFragment f0,
			Type type, boolean b1, User user2) {
		super(type);
		fragment = f0;
		syncLocal = b1;
		user = user2;
	}

	final boolean syncLocal;
	final ContentRightFragment fragment;
	final User user;

	@Override
	public final void onFailure(Throwable error, Object result) {
	}

	@Override
	public final void onSuccess(Object data) {
		UserGroups ugs = (UserGroups) data;
		fragment.groupsLoaded = true;
		fragment.bindUserCicles(ugs);
		fragment.updateMyUserGroup();
		if (syncLocal) {
			// The user is read only here, so it is needed only when syncLocal is true.
			AppContent.getInstance().getMyCirclesSqlite().syncUserCircles(user.getUid(), ugs);
		}
	}
}
