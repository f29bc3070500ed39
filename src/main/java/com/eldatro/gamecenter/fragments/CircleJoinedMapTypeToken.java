/*
 * Gson type token for Map<String, Boolean>, used to read a JSON object of flags; it only keeps its
 * fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CircleJoinedMapTypeToken extends TypeToken<Map<String, Boolean>> {
    CircleJoinedMapTypeToken(final CircleDetailFragment circleDetailFragment) {
        this.circleDetailFragment = circleDetailFragment;
    }

    final CircleDetailFragment circleDetailFragment;
}
