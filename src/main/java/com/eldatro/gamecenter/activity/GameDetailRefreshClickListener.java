package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Re-requests the game detail.
 */
final class GameDetailRefreshClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailRefreshClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.loadGameDetail(String.valueOf(activity.gameInfo.getId()));
	}
}
