/*
 * Builds the category list for GeneralCircleFragment from the server reply. A recommend entry is
 * put first and a latest entry last, and the list is wrapped in a GroupCategories with hasMore
 * false and bound to the fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.GroupCategories;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class GroupCategoriesResponseHandler extends GsonHttpResponseHandler {
	GroupCategoriesResponseHandler(final GeneralCircleFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		GPlusLogUtil.e("getUserGroupCategory", "error: " + error);
		// A failure is logged and then handled as an empty reply, so the two built-in categories
		// are still shown.
		onSuccess(new ArrayList<GroupCategory>());
	}

	@Override
	public final void onSuccess(Object data) {
		// The decoded list is stored on the fragment and then changed in place by the two adds
		// below.
		List<GroupCategory> categories = (List<GroupCategory>) data;
		fragment.categories = categories;
		GroupCategory category = new GroupCategory();
		category.setId(GroupCategory.CATEGORY_RECOMMEND);
		category.setName(fragment.getString(R.string.recommend_group));
		// Index 0 puts the recommend entry first; a reply [A, B] becomes [recommend, A, B,
		// latest].
		fragment.categories.add(0, category);

		GroupCategory category2 = new GroupCategory();
		category2.setId(GroupCategory.CATEGORY_LATEST);
		category2.setName(fragment.getString(R.string.latest_group));
		fragment.categories.add(category2);

		GroupCategories groupCategories = new GroupCategories();
		groupCategories.setHasMore(false);
		groupCategories.setGroupCategories(categories);
		fragment.bindData(groupCategories);
	}
}
