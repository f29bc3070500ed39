/*
 * Handles the ban button on a circle member row. It records the click under the "mgr.scgg" counter
 * with the current time, then sends a PUT to the group-member ban URL built from the adapter's
 * group id and this user's uid. BanMemberResponseHandler reports the result.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.User;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

final class BanMemberClickListener implements View.OnClickListener {

	final CircleMembersListAdapter adapter;
	final User user;

	BanMemberClickListener(CircleMembersListAdapter adapters, final User user) {
		this.adapter = adapters;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("mgr.scgg", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		// Ban the member for one year from now
		Calendar calendar = new GregorianCalendar();
		calendar.add(Calendar.YEAR, 1);
		Map map = new HashMap();
		// The value is epoch milliseconds for the moment one calendar year after now, boxed as a
		// Long.
		map.put("disabled_until", Long.valueOf(calendar.getTimeInMillis()));
		try {
			this.adapter.activity.getHttpClient().put(this.adapter.activity, ServiceHost.getInstance().getBanGroupMemberUrl(this.adapter.groupId, this.user.getUid()), map, new BanMemberResponseHandler(this, String.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
