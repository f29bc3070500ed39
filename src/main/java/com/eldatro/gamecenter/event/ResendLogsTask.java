/*
 * Runnable that passes the held list to EventHelper.sendLogArray with fromDb false.
 */
package com.eldatro.gamecenter.event;

import java.util.List;

final class ResendLogsTask
  implements Runnable
{
  final List logs;

  ResendLogsTask(List eventInfoList)
  {
    this.logs = eventInfoList;
  }

  public final void run()
  {
    EventHelper.getInstance().sendLogArray(this.logs, false);
  }
}
