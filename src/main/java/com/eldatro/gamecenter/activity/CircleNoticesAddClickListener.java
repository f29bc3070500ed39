/*
 * Starts notice creation: records a "cj.ggao" click stamped with the current epoch-millisecond
 * time, then opens the notice editor for the activity's current circle.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class CircleNoticesAddClickListener
  implements View.OnClickListener
{
  final CircleNoticesManagerActivity activity;

  CircleNoticesAddClickListener(CircleNoticesManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("cj.ggao", String.valueOf(Calendar.getInstance().getTimeInMillis()));
    Intent intent = new Intent(this.activity, NoticeEditActivity.class);
    intent.putExtra("circle_id", this.activity.group.getId());
    // The editor's outcome returns to this activity's onActivityResult under request code 2131.
    this.activity.startActivityForResult(intent, 2131);
  }
}
