/*
 * Handles the news button on a section row: it records the click under the key "h.zx" with the
 * current time in milliseconds, then opens NewsFeedActivity from the fragment's activity.
 */
package com.eldatro.gamecenter.sectionlist;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class NewsFeedClickListener implements View.OnClickListener {
	final SectionListAdapter adapter;

	NewsFeedClickListener(SectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"h.zx",String.valueOf(Calendar.getInstance().getTimeInMillis()));
		
		IntentUtil.redirectToNext(adapter.fragment.getActivity(), NewsFeedActivity.class);
	}
}
