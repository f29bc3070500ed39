/*
 * Gson type token for List<UserGroup>, built with the CircleRightFragment it keeps.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

final class CircleRightUserGroupToken extends TypeToken<List<UserGroup>> {
	CircleRightUserGroupToken(final CircleRightFragment f0) {
		fragment = f0;
	}

	final CircleRightFragment fragment;
}
