/*
 * Handles the game-group button on a section row: it records the click under the key "h.qz" with
 * the current time in milliseconds, then has the fragment open the game-group URL from
 * ServiceHost.
 */
package com.eldatro.gamecenter.sectionlist;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.util.Calendar;

final class GameGroupClickListener implements View.OnClickListener {
	final SectionListAdapter adapter;

	GameGroupClickListener(SectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"h.qz",String.valueOf(Calendar.getInstance().getTimeInMillis()));
		adapter.fragment.redirectToNext(ServiceHost.getInstance().getGameGroupUrl(), false, 2);
	}
}
