/*
 * Handles the reply to sending a batch of logs, where fromDb says whether the batch was read from
 * the local database. A failed in-memory batch is passed to writeEventInfos. Stored rows are
 * removed only after a database batch succeeds, so a failed database batch stays stored.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

final class LogArrayResponseHandler extends GsonHttpResponseHandler
{
  final EventHelper eventHelper;
  final boolean fromDb;
  final List logs;

  LogArrayResponseHandler(EventHelper helper, Type type, boolean isFromDb, List eventInfoList)
  {
    super(type, null);
    this.eventHelper = helper;
    this.fromDb = isFromDb;
    this.logs = eventInfoList;
  }

  public final void onFailure(Throwable error, Object errorResponse)
  {
    if (!this.fromDb)
      this.eventHelper.writeEventInfos(this.logs);
  }

  public final void onSuccess(Object result)
  {
    if (this.fromDb)
      AppContent.getInstance().getGameInfoSqlite().removeEventInfos();
  }
}
