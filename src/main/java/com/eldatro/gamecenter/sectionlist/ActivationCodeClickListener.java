/*
 * Handles the activation-code button on a section row: it records the click under the key "h.zd"
 * with the current time in milliseconds, then opens ActivationCodeTabActivity from the fragment's
 * activity.
 */
package com.eldatro.gamecenter.sectionlist;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.ActivationCodeTabActivity;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class ActivationCodeClickListener implements View.OnClickListener {
	final SectionListAdapter adapter;

	ActivationCodeClickListener(SectionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
				"h.zd",String.valueOf(Calendar.getInstance().getTimeInMillis()));
		IntentUtil.redirectToNext(adapter.fragment.getActivity(), ActivationCodeTabActivity.class);
	}
}
