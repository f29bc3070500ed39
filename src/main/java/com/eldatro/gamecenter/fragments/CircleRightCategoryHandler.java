/*
 * Stores the circle category list in CircleRightFragment.mGroupCategory on success and only logs
 * on failure. onFinish then calls loadCurrentCircle once the category request has ended.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 圈子分类请求回调
 * 
 */
final class CircleRightCategoryHandler extends GsonHttpResponseHandler {
	final CircleRightFragment fragment;
	CircleRightCategoryHandler(CircleRightFragment crf, Type type) {
		super(type);
		this.fragment = crf;
	}

	@Override
	public void onFailure(Throwable error, Object errorResponse) {
		GPlusLogUtil.e("getUserGroupCategory", "error");
	}

	@Override
	public void onSuccess(Object res) {
		// Set before onFinish runs loadCurrentCircle, so the categories are in place by then.
		fragment.mGroupCategory = (List<GroupCategory>) res;
	}

	@Override
	public void onFinish() {
		fragment.loadCurrentCircle();
	}
}
