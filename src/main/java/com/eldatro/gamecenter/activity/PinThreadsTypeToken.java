/*
 * Gson type token for a Threads object, holding a reference to the pin-thread edit activity.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

final class PinThreadsTypeToken extends TypeToken<Threads> {
    PinThreadsTypeToken(PinThreadsEditActivity activity) {
        this.activity = activity;
    }

    final PinThreadsEditActivity activity;
}
