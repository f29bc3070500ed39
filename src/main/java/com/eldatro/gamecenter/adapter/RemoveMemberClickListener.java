/*
 * Handles the remove button on a member row. It counts the click under the same "mgr.scgg" key as
 * the ban actions, then sends a DELETE for this user in the adapter's group, and
 * RemoveMemberResponseHandler reports the result. Exceptions while sending are printed and
 * otherwise ignored.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.User;

import java.util.Calendar;

final class RemoveMemberClickListener implements View.OnClickListener {

	final CircleMembersListAdapter adapter;
	final User user;

	RemoveMemberClickListener(CircleMembersListAdapter adapters, final User user) {
		this.adapter = adapters;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgg", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		try {
			adapter.activity.getHttpClient().delete(adapter.activity, ServiceHost.getInstance().getDeleteGroupMemberUrl(adapter.groupId, user.getUid()), new RemoveMemberResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
