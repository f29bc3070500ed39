/*
 * Records a click under "rc.fx" with the current time in milliseconds, then asks the activation
 * code fragment to share the user's refer code.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

final class ShareReferCodeClickListener implements View.OnClickListener {
	ShareReferCodeClickListener(final ActivationCodeFragment f0) {
		this.fragment = f0;
	}

	final ActivationCodeFragment fragment;

	@Override
	public final void onClick(View v0) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("rc.fx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		this.fragment.shareMyRefercode();
	}
}
