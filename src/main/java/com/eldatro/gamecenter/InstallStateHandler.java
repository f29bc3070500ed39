/*
 * Turns AppContent message codes into install-state changes. A login tip broadcasts a successful
 * profile result. An installed app has its download notification cancelled, its stored install
 * state set to "1" and observers told "1". A removed app has its row deleted, its download task
 * dropped and observers told "4". An installing app only notifies observers with "3". Any other
 * code does nothing beyond the base handler.
 */
package com.eldatro.gamecenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.http.DownloadManager;

final class InstallStateHandler extends Handler {

	final AppContent appContent;

	InstallStateHandler(AppContent appContent) {
		this.appContent = appContent;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == AppContent.MESSAGE_LOGINTIP) {
			Intent i = new Intent("profile_result");
			i.putExtra("result", BaseFragmentActivity.sSVRPROFILE_RESULT_OK);
			AppContent.getInstance().sendBroadcast(i);
		} else {
			if (message.what == AppContent.MESSAGE_INSTALLEDAPP) {
				// For 2016, obj is the game's package name and arg1 the app id.
				String downLoadID = (String)message.obj;
				int appID = message.arg1;
				// The same package-name string keys both the notification cancel and the database
				// update, so both must use that name as their identifier.
				DownloadManager.getInstance().cancelNotify(downLoadID);
				this.appContent.getGameInfoSqlite().updateInstallState(downLoadID, "1");
				this.appContent.notifyObservers(appID, "1");

			}else if (message.what == AppContent.MESSAGE_REMOVEDAPP) {
				int appID = message.arg1;
				// The task removal and the "4" notice happen only when the delete reports a
				// nonzero count. An app with no stored row leaves downloads and observers
				// untouched.
				if (appContent.getGameInfoSqlite().deleteInstalledGame(appID) != 0) {
					DownloadManager.getInstance().removeDownloadTask(String.valueOf(appID));
					appContent.notifyObservers(appID, "4");
				}
			} else if (message.what == AppContent.MESSAGE_INSTALLING_NOTIFY) {
				int appID = message.arg1;
				appContent.notifyObservers(appID, "3");
			}
		}
	}
}
