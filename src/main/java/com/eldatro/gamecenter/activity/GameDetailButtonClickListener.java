/*
 * Runs the main action on the game detail screen, chosen by the game's local status as read from
 * DB.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.util.IntentUtil;

final class GameDetailButtonClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailButtonClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// DOWNLOADED installs the APK. INSTALLED records a play event before launching the game.
		// Any other status, such as DOWNLOADING, falls to default and does nothing here.
		switch (DB.get().getLocalGameStatus(activity.gameInfo)) {
		// With no local status, the game is added to the download list.
		case NONE:
			GameDetailActivity.toggleDownload(activity);
			break;
		case DOWNLOADED:
			IntentUtil.installApk(activity, activity.gameInfo);
			break;
		case INSTALLED:
			GameDetailActivity.doAsyncPlayGameEvent(activity,
					activity.gameInfo.getId());
			IntentUtil.launchGame(activity, activity.gameInfo);
			break;
		default:
			break;
		}
	}
}
