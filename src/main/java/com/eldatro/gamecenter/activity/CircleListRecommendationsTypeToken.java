/*
 * Gson type token capturing the Recommendations type, built per circle list activity, so a
 * response can be parsed into that model.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Recommendations;

final class CircleListRecommendationsTypeToken extends TypeToken<Recommendations>
{
  final CircleListActivity activity;

  CircleListRecommendationsTypeToken(CircleListActivity activity)
  {
    this.activity = activity;
  }
}
