/*
 * On tap, stores a click record keyed zh.c.jcnc with the current time in milliseconds, then asks
 * MyProfilActivity to check the entered nickname.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class ProfilEditClickListener implements View.OnClickListener {
	final MyProfilActivity activity;

	ProfilEditClickListener(MyProfilActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Calendar c = Calendar.getInstance();
		AppContent.getInstance().getGameInfoSqlite()
				.updateButtonClickCount("zh.c.jcnc",
						String.valueOf(c.getTimeInMillis()));
		activity.checkNickname();
	}
}
