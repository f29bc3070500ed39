/*
 * On click, builds a GroupCategory with the recommend category id and the localized recommend
 * name, and opens CircleListActivity with it through IntentUtil.redirectToNext.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.CircleListActivity;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * 推荐圈子点击listener
 * 
 * 
 */
final class CircleJoinedRecommendClickListener implements View.OnClickListener {
	final CircleJoinedFragment fragment;
    CircleJoinedRecommendClickListener(CircleJoinedFragment cjf) {
        this.fragment = cjf;
    }

	@Override
	public void onClick(View v) {
		GroupCategory category = new GroupCategory();
		category.setId(GroupCategory.CATEGORY_RECOMMEND);
		category.setName(fragment.getActivity().getString(
				R.string.recommend));
		// The receiving activity must read the category under this exact extra key.
		IntentUtil.redirectToNext(fragment.getActivity(),
				CircleListActivity.class, "categroy_info",
				category);
	}
}
