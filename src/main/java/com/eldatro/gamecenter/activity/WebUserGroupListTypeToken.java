/*
 * Gson type token for List<UserGroup>, which keeps the element type that a raw List would lose;
 * each instance holds a WebBrowserActivity.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

final class WebUserGroupListTypeToken extends TypeToken<List<UserGroup>> {
    WebUserGroupListTypeToken(WebBrowserActivity activity) {
        this.activity = activity;
    }

	private final WebBrowserActivity activity;
}
