/*
 * Gson type token for List<GroupCategory>, built with the GeneralCircleFragment it keeps.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.GroupCategory;

import java.util.List;

final class GroupCategoryListToken extends TypeToken<List<GroupCategory>> {
	GroupCategoryListToken(final GeneralCircleFragment f0) {
		fragment = f0;
	}

	final GeneralCircleFragment fragment;
}
