/*
 * Receives the server's group-creation stats for AddGroupActivity and stores them in its
 * groupStats field.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.CreateGroupStats;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class CreateGroupStatsHandler extends GsonHttpResponseHandler {
	final AddGroupActivity activity;

	CreateGroupStatsHandler(AddGroupActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		CreateGroupStats stats = (CreateGroupStats) obj;
		// A null body leaves the previous stats in place.
		if (stats != null) {
			activity.groupStats = stats;
		}
	}

	@Override
	public final void onFailure(Throwable throwable, Object detail) {
		// A failure is only logged, and groupStats keeps whatever value it had, which may be
		// unset.
		GPlusLogUtil.e(AddGroupActivity.TAG, "error-loadRemindFreeCircleNum");
	}
}
