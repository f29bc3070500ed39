/*
 * Updates app state when packages are installed or removed. For the one tracked game it keeps a
 * stored installed flag and reports the install under MA_GAME_ID. That package then falls through
 * to the general handling, like every other package. An install of a package known to
 * DownloadManager posts a verification message with the package name and game id. A real removal
 * of a package recorded in the game database posts a removal message with that game's id.
 */
package com.eldatro.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.db.SqliteHelper;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;

/**
 * Tracks install and uninstall of the one game package named below, and of the games the app
 * downloaded; broadcasts for every other package are logged and ignored.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    /**
     * Fixed id, package and display name of the tracked game; the id is what reportInstallGame
     * receives.
     */
    public static final int MA_GAME_ID = 233521;
    public static final String MA_PACKAGE_NAME = "com.square_enix.million_cn";
    public static final String MA_GAME_NAME = "百万亚瑟王";

    @Override
    public void onReceive(Context _context, Intent intent) {
        GPlusLogUtil.d("AppInstalledReceiver", "receive_one_application,installed");
        Uri uri = intent.getData();
        String packageName = null;
        if (uri != null) {
            // Package broadcasts carry a package: URI, so the scheme-specific part is the bare
            // package name.
            packageName = uri.getSchemeSpecificPart();
        }
        // With no package name, nothing runs past the log line.
        if (!StringUtil.isEmptyOrNull(packageName)) {
            String action = intent.getAction();

            GPlusLogUtil.d("AppInstalledReceiver", "  getPackageName: ", packageName, ", Action:", action);

            if (packageName.equalsIgnoreCase(MA_PACKAGE_NAME)) {
                if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
                    SharedPerferencesUtils.setMAGameInstalled(true);
                    IntentUtil.reportInstallGame(MA_GAME_ID);
                } else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
                    // EXTRA_REPLACING is true when the removal is part of an update, so the
                    // installed flag stays set across the update.
                    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                    if(!replacing){
                        SharedPerferencesUtils.setMAGameInstalled(false);
                    }
                }
            }
            // a game the app downloaded follows the system: installed (2016), or a real uninstall (2017)
            GameInfo game = DownloadManager.getGameInfobyPackage(packageName);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && game != null) {
                notifyVerfyGame(packageName, game.getId());
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // Removal is resolved by the package's installed slug in the game database;
                // INVALID_GAME_ID means no record, and then no message is sent.
                int gameId = AppContent.getInstance().getGameInfoSqlite().getIdByInstalledSlug(packageName);
                if (gameId != SqliteHelper.INVALID_GAME_ID) {
                    AppContent.getInstance().getMainHandler().obtainMessage(AppContent.MESSAGE_REMOVEDAPP, gameId, 0).sendToTarget();
                }
            }
        }
    }

    /**
     * Posts MESSAGE_INSTALLEDAPP 100 ms later, with the package name as obj and the given id in
     * arg1; the caller above passes the game id as taskId.
     */
    protected void notifyVerfyGame(String packageName, int taskId) {
        Message msg = AppContent.getInstance().getMainHandler()
                .obtainMessage(AppContent.MESSAGE_INSTALLEDAPP, packageName);
        msg.arg1 = taskId;
        AppContent.getInstance().getMainHandler().sendMessageDelayed(msg, 100);
    }
}
