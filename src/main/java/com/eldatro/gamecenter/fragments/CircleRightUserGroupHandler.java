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
	public void onFailure(Throwable arg0, Object arg1) {
		// A failure is only logged, and currentCircle keeps its previous value.
		GPlusLogUtil.e(CircleRightFragment.TAG, arg0.getMessage());
	}

	@Override
	public void onSuccess(Object res) {
		UserGroup userGroup = (UserGroup) res;
		// Set before updateCircleInfo is called. A null response is stored as it is.
		fragment.currentCircle = userGroup;
		fragment.updateCircleInfo();
	}
}
