/*
 * Handles the details of a single circle. On success it stores the result as
 * CircleRightFragment.currentCircle and asks the fragment to refresh its circle info. On failure
 * it only logs the error message, so currentCircle keeps its earlier value.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

/**
 * 圈子详情请求回调
 * 
 */
final class CircleRightUserGroupHandler extends GsonHttpResponseHandler {
	final CircleRightFragment fragment;
	CircleRightUserGroupHandler(CircleRightFragment crf, Type type) {
		super(type);
		this.fragment = crf;
	}

	@Override
	public void onFailure(Throwable error, Object errorResponse) {
		GPlusLogUtil.e(CircleRightFragment.TAG, error.getMessage());
	}

	@Override
	public void onSuccess(Object res) {
		// Set before updateCircleInfo is called. A null response is stored as it is.
		fragment.currentCircle = (UserGroup) res;
		fragment.updateCircleInfo();
	}
}
