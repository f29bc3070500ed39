/*
 * Captures the generic type List<GroupCategory> so Gson can parse JSON into a list of group
 * categories; the stored activity is not read here.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.GroupCategory;

import java.util.List;

final class CategoryListTypeToken extends TypeToken<List<GroupCategory>> {

    final AddGroupActivity activity;

    CategoryListTypeToken(AddGroupActivity a) {
        this.activity = a;
    }

}
