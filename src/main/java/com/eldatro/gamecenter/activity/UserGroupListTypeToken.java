/*
 * Gson type token for List<UserGroup>, which keeps the element type that a raw List class would
 * lose; each instance holds a ThreadRepliesListActivity.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

final class UserGroupListTypeToken extends TypeToken<List<UserGroup>> {
    UserGroupListTypeToken(ThreadRepliesListActivity activity) {
        this.activity = activity;
    }

    private final ThreadRepliesListActivity activity;

}
