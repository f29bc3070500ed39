/*
 * Gson type token for the Threads model, used when decoding a circle's thread list; it only stores
 * its fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

final class CircleThreadsTypeToken extends TypeToken<Threads> {
    CircleThreadsTypeToken(final CircleDetailFragment circleDetailFragment) {
        this.circleDetailFragment = circleDetailFragment;
    }

    final CircleDetailFragment circleDetailFragment;
}
