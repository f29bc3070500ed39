/*
 * Gson type token that carries the generic type Map<String, Boolean>, which a plain Class object
 * cannot express after erasure.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class BooleanMapTypeToken extends TypeToken<Map<String, Boolean>> {
    BooleanMapTypeToken(WebBrowserActivity activity) {
        this.activity = activity;
    }

    private final WebBrowserActivity activity;

}
