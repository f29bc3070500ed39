/*
 * Forwards download progress to GameDetailActivity. Each report is logged with its id, hasDown,
 * pro and status values, then passed with its game to refreshPro.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;

final class DownloadProgressListener implements
		DownloadManager.FileDownProgress {
	final GameDetailActivity activity;

	DownloadProgressListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void OnFileDownProgress(DownloadManager.FileInfo info,
			GameInfo gameInfo) {
		GPlusLogUtil.d("GameManageActivity", info.id, "////", info.hasDown
				+ "////", info.pro, "////", info.status);
		activity.refreshPro(info, gameInfo);
	}

}
