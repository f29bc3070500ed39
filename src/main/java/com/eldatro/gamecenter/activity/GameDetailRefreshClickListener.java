/*
 * Delegates a tap to GameDetailActivity.toggleDownload, the same call the main detail button makes
 * for a game with no local status.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

/**
 * Pauses or resumes the game's download.
 */
final class GameDetailRefreshClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailRefreshClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GameDetailActivity.toggleDownload(activity);
	}
}
