/*
 * Subclasses Gson's TypeToken so that getType() yields List<UserGroup>; the stored fragment
 * reference is not read here.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

/**
 * 我的圈子数据类别标识
 * 
 */
final class CircleRightUserGroupsTypeToken extends
		TypeToken<List<UserGroup>> {
	final CircleRightFragment fragment;
	CircleRightUserGroupsTypeToken(CircleRightFragment crf) {
		this.fragment = crf;
	}
}
