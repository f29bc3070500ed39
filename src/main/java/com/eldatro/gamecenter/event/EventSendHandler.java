/*
 * Handles the reply to sending one event. On failure the event is wrapped by
 * EventHub.makeSimpleEventHub, turned into JSON with the helper's Gson and passed to writeLine. On
 * success, sendLocalLog(false) and sendClickEventLog are called.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.EventInfo;

import java.lang.reflect.Type;

final class EventSendHandler extends GsonHttpResponseHandler
{
  final EventHelper eventHelper;
  final EventInfo eventInfo;

  EventSendHandler(EventHelper helper, Type type, EventInfo info)
  {
    super(type, null);
    this.eventHelper = helper;
    this.eventInfo = info;
  }

  public final void onFailure(Throwable error, Object errorResponse)
  {
    this.eventHelper.writeLine(this.eventHelper.gson.toJson(EventHub.makeSimpleEventHub(this.eventInfo)));
  }

  public final void onSuccess(Object result)
  {
    this.eventHelper.sendLocalLog(false);
    EventHelper.sendClickEventLog();
  }
}
