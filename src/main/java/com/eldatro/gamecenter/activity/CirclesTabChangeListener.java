/*
 * Counts tab switches on the circles screen. Each change stores a click record with the current
 * time: one key is used when the new tab id equals the circles_tab_mycircles string, and a second
 * key for every other tab.
 */
package com.eldatro.gamecenter.activity;

import android.widget.TabHost;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.Calendar;

final class CirclesTabChangeListener implements
		TabHost.OnTabChangeListener {
	final MyCirclesManagerActivity activity;

	CirclesTabChangeListener(MyCirclesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		Calendar calendar = Calendar.getInstance();
		// Tab ids are compared with the resource string itself, so an id built any other way falls
		// into the else branch.
		if (activity.getString(R.string.circles_tab_mycircles).equals(tabId)) {
			AppContent.getInstance().getGameInfoSqlite()
					.updateButtonClickCount("rc.wdqz",
							String.valueOf(calendar.getTimeInMillis()));
		} else {
			AppContent.getInstance().getGameInfoSqlite()
					.updateButtonClickCount("rc.wglqz",
							String.valueOf(calendar.getTimeInMillis()));
		}
	}
}
