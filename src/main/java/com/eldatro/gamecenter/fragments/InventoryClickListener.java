/*
 * On click, records a button click under "h.lp" with the current time in milliseconds, opens the
 * inventory URL through the home fragment, and then hides its avatar image.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;

import java.util.Calendar;

final class InventoryClickListener implements View.OnClickListener {
	InventoryClickListener(final HomeFragment f0){
		this.fragment = f0;
	}

	final HomeFragment fragment;

	@Override
	public final void onClick(View v0) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.lp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		fragment.redirectToNext(ServiceHost.getInstance()
				.getinventoryUrl());
		this.fragment.avatarImage.setVisibility(View.GONE);
	}
}
