/*
 * Search button handler. It records a click under "qz.ss" with the current time in milliseconds,
 * then either toasts an invalid-id message for empty input or opens SearchCircleByIdActivity with
 * the typed text as the "circle_id" extra.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.SearchCircleByIdActivity;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Calendar;

final class SearchCircleClickListener implements View.OnClickListener {
	SearchCircleClickListener(final GeneralCircleFragment f0) {
		fragment = f0;
	}

	final GeneralCircleFragment fragment;

	@Override
	public final void onClick(View v0) {
		// The click is counted before the input is checked, so rejected searches are counted too.
		AppContent.getInstance().getGameInfoSqlite()
				.updateButtonClickCount("qz.ss", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		if (StringUtil.isEmptyOrNull(fragment.searchInput.getText()
				.toString())) {
			ToastUtil.toastMessageWithId(fragment.getActivity(),
					R.string.circle_id_invaild);
		} else {
			IntentUtil
					.redirectToNext(
							fragment.getActivity(),
							SearchCircleByIdActivity.class,
							"circle_id",
							fragment.searchInput.getText().toString());
		}
	}
}
