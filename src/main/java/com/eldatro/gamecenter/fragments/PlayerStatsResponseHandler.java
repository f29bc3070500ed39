/*
 * Passes the decoded player counts to the home fragment's section adapter; failures are only
 * logged.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.AppPlayerCount;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;

final class PlayerStatsResponseHandler extends GsonHttpResponseHandler {
	PlayerStatsResponseHandler(final HomeFragment f0, Type type) {
		super(type);
		fragment = f0;
	}

	final HomeFragment fragment;

	@Override
	public final void onFailure(Throwable error, Object result) {
		GPlusLogUtil.e("getPlayerStats", "error");
	}

	@Override
	public final void onSuccess(Object data) {
		AppPlayerCount appPlayerCount = (AppPlayerCount) data;
		// Skipped when the body is null or the adapter has not been created yet, so a reply that
		// arrives early is dropped.
		if ((appPlayerCount != null)
				&& (fragment.sectionAdapter != null)) {
			fragment.sectionAdapter.setPlayerCount(appPlayerCount);
		}
	}
}
