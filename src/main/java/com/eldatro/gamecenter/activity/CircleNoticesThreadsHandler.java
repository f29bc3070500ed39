/*
 * Receives the circle's notice threads: success calls finishLoadData(true) and passes the parsed
 * Threads to showNotices, and failure also calls finishLoadData(true) before logging, so both
 * outcomes end loading the same way.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CircleNoticesThreadsHandler extends GsonHttpResponseHandler
{
  final CircleNoticesManagerActivity activity;

  CircleNoticesThreadsHandler(CircleNoticesManagerActivity activity, Type type)
  {
    super(type);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    this.activity.finishLoadData(true);
    GPlusLogUtil.e(this.activity.TAG, "no found!");
  }

  @Override
  public final void onSuccess(Object result)
  {
    Threads threads = (Threads)result;
    this.activity.finishLoadData(true);
    CircleNoticesManagerActivity.showNotices(this.activity, threads);
  }
}
