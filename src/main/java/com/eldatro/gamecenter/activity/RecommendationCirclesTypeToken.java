/*
 * Gson type token for a list of UserGroup objects, with the recommendation circles activity stored
 * in a field.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.util.List;

final class RecommendationCirclesTypeToken extends TypeToken<List<UserGroup>> {
    RecommendationCirclesTypeToken(RecommendationCirclesActivity activity) {
        this.activity = activity;
    }

    final RecommendationCirclesActivity activity;
}
