/*
 * Gson type token for a Threads object, with a reference to the manager activity kept in a field.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

final class PinThreadsManagerTypeToken extends TypeToken<Threads> {
    PinThreadsManagerTypeToken(PinThreadsManagerActivity activity) {
        this.activity = activity;
    }

    final PinThreadsManagerActivity activity;
}
