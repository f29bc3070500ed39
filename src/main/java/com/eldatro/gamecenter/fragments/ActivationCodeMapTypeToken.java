/*
 * Gson type token for Map<String, String>, used to read a JSON object of string values; it only
 * keeps the fragment it was created for.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ActivationCodeMapTypeToken extends TypeToken<Map<String, String>> {
    ActivationCodeMapTypeToken(final ActivationCodeFragment activationCodeFragment) {
        this.activationCodeFragment = activationCodeFragment;
    }

    final ActivationCodeFragment activationCodeFragment;
}
