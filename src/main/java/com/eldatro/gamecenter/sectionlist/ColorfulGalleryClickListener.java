/*
 * Handles the gallery button on a section row: it records the click under the key "h.zb" with the
 * current time in milliseconds, then has the fragment open the gallery URL from ServiceHost.
 */
package com.eldatro.gamecenter.sectionlist;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.util.Calendar;

final class ColorfulGalleryClickListener implements View.OnClickListener {
	final SectionListAdapter adapter;

	ColorfulGalleryClickListener(SectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"h.zb",String.valueOf(Calendar.getInstance().getTimeInMillis()));
		adapter.fragment.redirectToNext(ServiceHost.getInstance().getColorfulGalleryUrl());
	}
}
