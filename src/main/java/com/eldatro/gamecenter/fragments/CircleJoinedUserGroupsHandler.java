/*
 * Handles the response for the user's joined circles. A failure calls finishLoadData(false); a
 * success calls finishLoadData(true) and then bindUserGroups. A non-empty userGroups list is bound
 * as received, while a null response, null list or empty list binds null instead.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroups;

import java.lang.reflect.Type;

/**
 * 我加入的圈子请求回调
 * 
 * 
 */
final class CircleJoinedUserGroupsHandler extends GsonHttpResponseHandler {
	final CircleJoinedFragment fragment;
	final boolean showEmptyToast;
	CircleJoinedUserGroupsHandler(CircleJoinedFragment cjf, Type type) {
		super(type);
		 this.fragment = cjf;
		 this.showEmptyToast = false;
	}

	@Override
	public void onFailure(Throwable error, Object errorResponse) {
		fragment.finishLoadData(false);
	}

	@Override
	public void onSuccess(Object res) {
		UserGroups myGroups = (UserGroups) res;
		fragment.finishLoadData(true);

		// The null checks come first so that isEmpty is only called on an existing list.
		if (null != myGroups && null != myGroups.userGroups
				&& !myGroups.userGroups.isEmpty()) {
			fragment.bindUserGroups(myGroups);
		} else {
			if (showEmptyToast) {
				fragment.toastNoData();
			}
			// no circles: bindUserGroups shows the recommend header
			fragment.bindUserGroups(null);
		}
	}
}
