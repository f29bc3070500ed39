/*
 * Captures the Recommendations type so a Gson-based handler can parse a response into that model;
 * the activity field is not read here.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class RecommendationsTypeToken extends TypeToken<Recommendations> {

    final SelectHeadImageActivity activity;

    RecommendationsTypeToken(SelectHeadImageActivity a) {
        this.activity = a;
    }

}
