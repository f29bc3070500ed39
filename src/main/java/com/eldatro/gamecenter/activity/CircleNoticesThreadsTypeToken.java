/*
 * Gson type token capturing the Threads type, built per notices manager activity, so a response
 * can be parsed into that model.
 */
package com.eldatro.gamecenter.activity;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

final class CircleNoticesThreadsTypeToken extends TypeToken<Threads>
{
  final CircleNoticesManagerActivity activity;

  CircleNoticesThreadsTypeToken(CircleNoticesManagerActivity activity)
  {
    this.activity = activity;
  }
}
