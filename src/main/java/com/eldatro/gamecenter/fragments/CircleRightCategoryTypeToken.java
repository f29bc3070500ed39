/*
 * Subclasses Gson's TypeToken so that getType() yields the generic List<GroupCategory>, which a
 * plain Class cannot express.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.GroupCategory;

import java.util.List;

/**
 * 圈子分类数据类型标识
 * 
 */
final class CircleRightCategoryTypeToken extends
		TypeToken<List<GroupCategory>> {
	final CircleRightFragment fragment;
    CircleRightCategoryTypeToken(CircleRightFragment crf) {
        this.fragment = crf;
    }
}
