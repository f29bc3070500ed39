/*
 * Handles the unban button on a member row. It counts the click under "mgr.scgg", then PUTs to the
 * same ban URL as the ban action but with disabled_until set to -1 instead of a future time.
 * UnbanMemberResponseHandler reports the result, and exceptions while sending are only printed.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.User;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

final class UnbanMemberClickListener implements View.OnClickListener {

	final CircleMembersListAdapter adapter;
	final User user;

	UnbanMemberClickListener(CircleMembersListAdapter adapters, final User user) {
		this.adapter = adapters;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgg", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		Map map = new HashMap();
		map.put("disabled_until", Integer.valueOf(-1));
		try {
			adapter.activity.getHttpClient().put(adapter.activity, ServiceHost.getInstance().getBanGroupMemberUrl(adapter.groupId, user.getUid()), map, new UnbanMemberResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
