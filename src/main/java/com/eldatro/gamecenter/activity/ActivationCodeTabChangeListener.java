/*
 * Counts tab switches on the activation code screen by writing a click record to the game info
 * database, stamped with the current time in epoch milliseconds as text.
 */
package com.eldatro.gamecenter.activity;

import android.widget.TabHost;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.Calendar;

final class ActivationCodeTabChangeListener
  implements TabHost.OnTabChangeListener
{
  final ActivationCodeTabActivity activity;

  ActivationCodeTabChangeListener(ActivationCodeTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTabChanged(String tabId)
  {
    // Tab ids are compared with the localized my_activation_code_tab title, so "rc.zd" is written
    // only for that tab and "rc.bzd" for every other tab id.
    if (this.activity.getString(R.string.my_activation_code_tab).equals(tabId))
      AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("rc.zd", String.valueOf(Calendar.getInstance().getTimeInMillis()));
    else
      AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("rc.bzd", String.valueOf(Calendar.getInstance().getTimeInMillis()));
  }
}
