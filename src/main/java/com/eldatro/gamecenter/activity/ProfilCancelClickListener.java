/*
 * Handles Cancel on the profile screen. It stores a timestamped click record under zh.c.qx, then
 * finishes MyProfilActivity without saving or calling setResult.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class ProfilCancelClickListener implements View.OnClickListener {
	final MyProfilActivity activity;

	ProfilCancelClickListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite()
				.updateButtonClickCount("zh.c.qx",
						String.valueOf(Calendar.getInstance().getTimeInMillis()));
		this.activity.finish();
	}
}
