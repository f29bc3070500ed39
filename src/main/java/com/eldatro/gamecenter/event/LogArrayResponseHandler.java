package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * fromDb decides which side cleans up after a batch is sent.
 */
final class LogArrayResponseHandler extends GsonHttpResponseHandler
{
  final EventHelper eventHelper;
  final boolean fromDb;
  final List logs;

  LogArrayResponseHandler(EventHelper paramEventHelper, Type paramType, boolean paramBoolean, List paramList)
  {
    super(paramType, null);
    this.eventHelper = paramEventHelper;
    this.fromDb = paramBoolean;
    this.logs = paramList;
  }

  public final void onFailure(Throwable paramThrowable, Object paramObject)
  {
    // Only batches that were not read from the database are written back on failure.
    if (!this.fromDb)
      this.eventHelper.writeEventInfos(this.logs);
  }

  public final void onSuccess(Object paramObject)
  {
    // Stored event infos are cleared only after a batch from the database succeeds.
    if (this.fromDb)
      AppContent.getInstance().getGameInfoSqlite().removeEventInfos();
  }
}
