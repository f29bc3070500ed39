/*
 * Gson type token capturing Map<String, String>, the shape the refer code response is parsed into.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class FillProfileReferCodeTypeToken extends TypeToken<Map<String, String>>
{
  final FillMyProfilActivity activity;

  FillProfileReferCodeTypeToken(FillMyProfilActivity activity)
  {
    this.activity = activity;
  }
}
