/*
 * Click handler for a group circle row: it records a click under the key "h.qz.xx" with the
 * current time, then opens CircleDetailActivity from the adapter's activity, passing the group's
 * id under "circle_id".
 */
package com.eldatro.gamecenter.adapter;

import android.os.Bundle;
import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.IntentUtil;

import java.util.Calendar;

final class GroupCircleClickListener implements View.OnClickListener {
	final UserGroup group;

	GroupCircleClickListener(final TypeCircleListAdapter adapter,UserGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public final void onClick(final View view) {
		// The time is passed as a decimal string of epoch milliseconds, and it is logged before
		// navigation starts.
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("h.qz.xx", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		final Bundle bundle = new Bundle();
		bundle.putLong("circle_id", group.getId());
		IntentUtil.redirectToNext(adapter.activity, CircleDetailActivity.class, bundle);
	}

	final TypeCircleListAdapter adapter;
	
}
