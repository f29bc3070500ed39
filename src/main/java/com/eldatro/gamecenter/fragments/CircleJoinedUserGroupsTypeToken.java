/*
 * Subclasses Gson's TypeToken so that getType() yields UserGroups; the stored fragment reference
 * is not read here.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroups;

/**
 * 我加入的圈子数据类型标识
 * 
 */
final class CircleJoinedUserGroupsTypeToken extends TypeToken<UserGroups> {
	final CircleJoinedFragment fragment;
    CircleJoinedUserGroupsTypeToken(CircleJoinedFragment cjf) {
        this.fragment = cjf;
    }
}
