/*
 * Passes the parsed list of the user's circles to CircleRightFragment.bindUserCicles. A failure
 * logs the error message under the fragment's TAG and binds nothing.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的圈子请求回调
 * 
 */
final class CircleRightUserCirclesHandler extends GsonHttpResponseHandler {
	final CircleRightFragment fragment;
	CircleRightUserCirclesHandler(CircleRightFragment crf, Type type) {
		super(type);
		this.fragment = crf;
	}

	@Override
	public void onFailure(Throwable error, Object errorResponse) {
		GPlusLogUtil.e(CircleRightFragment.TAG, error.getMessage());
	}

	@Override
	public void onSuccess(Object res) {
		// The cast assumes this handler was built with a List<UserGroup> type.
		fragment.bindUserCicles((List<UserGroup>) res);
	}
}
