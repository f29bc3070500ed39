/*
 * Runnable that reads the stored event infos from SQLite and sends them with fromDb true.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;

final class SendDbEventsTask
  implements Runnable
{
  public final void run()
  {
    EventHelper.getInstance().sendLogArray(AppContent.getInstance().getGameInfoSqlite().getEventInfos(), true);
  }
}
