/*
 * Gson type token for List<UserGroup>, built with the ApplyToGroupClickListener it keeps.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

final class UserGroupListToken extends TypeToken<List<UserGroup>> {
	UserGroupListToken(final ApplyToGroupClickListener l0) {
		applyListener = l0;
	}

	final ApplyToGroupClickListener applyListener;
}
