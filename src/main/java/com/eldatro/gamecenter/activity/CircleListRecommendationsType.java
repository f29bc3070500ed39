/*
 * TypeToken subclass that captures the Recommendations type; its getType() tells the Gson response
 * handler what to build.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class CircleListRecommendationsType extends TypeToken<Recommendations> {

    final CircleListActivity activity;

    CircleListRecommendationsType(CircleListActivity circlelistactivity) {
        activity = circlelistactivity;
    }
}
