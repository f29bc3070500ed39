/*
 * Works out where each game stands on the device by combining rows from the game SQLite helper
 * with live records from DownloadManager. get() builds the single instance on first use and
 * attaches the helper that AppContent supplies. The instance methods reach that helper through the
 * static instance, so get() must have run first; the private constructor makes that the only way
 * to obtain an object. getLocalAppStatus does the core work: it folds the stored flags (upgrading,
 * upgrade available, installed, download done) and the download record's status into one
 * GameStatus.
 */
package com.eldatro.gamecenter.db;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.DownloadAsyncTask;
import com.eldatro.gamecenter.http.DownloadManager;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.util.MyGameUtil;

import java.util.ArrayList;
import java.util.List;

public class DB {
    private static DB instance = null;
    private SqliteHelper sqliteHelper = null;

    private DB() {
    }

    /**
     * Synchronized so that two first callers cannot each create an instance; the helper is fetched
     * once and reused after that.
     */
    public synchronized static DB get() {
        if (instance == null) {
            instance = new DB();
            instance.sqliteHelper = AppContent
                    .getInstance().getGameInfoSqlite();
        }
        return instance;
    }

    /**
     * 获取本地游戏的状态
     *
     * @param type
     *            2--app；0--game;
     */
    public GameStatus getLocalAppStatus(int type, int id) {
        // Only game entries are looked up, so any other type leaves gi null and gives NONE. Checks
        // run in this order: a finished upgrade download, then an available upgrade, then the
        // download state for games that are mid-upgrade or not installed, and INSTALLED otherwise.
        GameInfo gi = null;
        if (type == FileInfo.FILETYPE_GAME) { // 游戏
            gi = instance.sqliteHelper.getGameInfoById(id);
        }

        GameStatus gs = GameStatus.NONE;
        if (gi == null) {
            gs = GameStatus.NONE;
        } else {
            boolean tmp = false;
            // An upgrade whose download has finished returns DOWNLOADED at once. An unfinished one
            // sets tmp, so the download-state branch below runs even though the old version is
            // still installed.
            if (gi.isUpGrading()) {
                if (gi.isDownloadDone()) {
                    return GameStatus.DOWNLOADED;
                } else {
                    tmp = true;
                }
            }
            // An available upgrade takes precedence, so a game with isUpGrade set reports
            // NEW_VERSION even while its upgrade download is still in progress.
            if (gi.isUpGrade()) {
                gs = GameStatus.NEW_VERSION;
            } else if (tmp || !gi.isInstalled()) {
                if (gi.isDownloadDone()) {
                    gs = GameStatus.DOWNLOADED;
                } else {
                    FileInfo fi = DownloadManager
                            .getInstance()
                            .getFileInfo(
                                    type,
                                    type == FileInfo.FILETYPE_GAMERES ? String.valueOf( gi
                                            .getCategoryId()) : String
                                            .valueOf(id));
                    if (fi == null) {
                        // 未下载
                        gs = GameStatus.NONE;
                    } else {
                        // 下载状态：1 下载中，3 下载完成，5 不显示任何状态
                        int status = fi.status;
                        // Example: an installed game with isUpGrading true, download not done,
                        // isUpGrade false and a record in STATUS_DOWNING gives UPGRADING; the same
                        // record in STATUS_FINISH gives DOWNLOADED. Any status other than
                        // downloading, finish or delete counts as not started.
                        if (status == DownloadManager.DownFileStatus.STATUS_DOWNING) {
                            if (gi.isUpGrading()) {
                                gs = GameStatus.UPGRADING;
                            } else {
                                gs = GameStatus.DOWNLOADING;
                            }
                        } else if (status == DownloadManager.DownFileStatus.STATUS_FINISH) {
                            gs = GameStatus.DOWNLOADED;
                        } else if (status != DownloadManager.DownFileStatus.STATUS_DELETE) {
                            gs = GameStatus.DOWNLOAD_NOT_START;
                        } else {
                            gs = GameStatus.NONE;
                        }
                    }
                }
            } else {
                gs = GameStatus.INSTALLED;
            }
        }
        return gs;
    }

    public GameStatus getLocalGameStatus(int id) {
        return getLocalAppStatus(FileInfo.FILETYPE_GAME, id);
    }

    /**
     * Entries with isbGame false are passed as FILETYPE_GAMERES, which getLocalAppStatus does not
     * look up, so they report NONE.
     */
    public GameStatus getLocalGameStatus(GameInfo gi) {
        if (gi == null) {
            throw new IllegalArgumentException("gameinfo can't be null");
        }
        int type = gi.isbGame() ? FileInfo.FILETYPE_GAME : FileInfo.FILETYPE_GAMERES;

        return getLocalAppStatus(type, gi.getId());
    }

    /**
     * 合并数据库里的游戏简介与联网更新的游戏简介
     */
    public GameInfo mergeLocalGameInfoWithOnline(int id, GameInfo infoWeb) {
        // Starts from the online object and copies local-only state onto it: the upgrading and
        // installed flags, the load progress, and an upgrade flag. That flag stays true once it is
        // set locally, and also turns true when the online versionCode is higher. Example: stored
        // versionCode 3 against online 5 sets isupgrade, so the merged record is written back and
        // passed to MyGameUtil.addGame.
        GameInfo infoDB = DB.get().getGameInfoById(id);
        GameInfo info = null;
        // With no online data, the stored record is returned as it is, which may be null. With no
        // stored record, the online game is treated as not installed, not upgrading and not an
        // upgrade.
        if (infoWeb == null) {
            info = infoDB;
        } else {
            info = infoWeb;
            String is_installed = "0";
            boolean isupgrade = false;
            boolean isupgrading = false;
            if (infoDB != null) {
                isupgrading = infoDB.isUpGrading();
                boolean oldv = infoDB.isUpGrade();
                is_installed = infoDB.isInstalled() ? "1" : "0";
                if (infoDB.getVersionCode() < info.getVersionCode()) {
                    oldv = true;
                }
                isupgrade = oldv;
                info.setLoadProgress(infoDB.getLoadProgress());
            }
            info.setUpGrade(isupgrade);
            info.setUpGrading(isupgrading);
            info.setIsInstalled(is_installed);
            if (isupgrade) {
                AppContent.getInstance().getGameInfoSqlite()
                        .updateGame(info);
                MyGameUtil.addGame(info);
            }
        }
        return info;
    }

    /**
     * Always queries as a game, by id. It changes the given object and returns it, and an
     * UPGRADING status also sets the object's upgrading flag.
     */
    public GameInfo applyLocalGameStatusToOnline(GameInfo gi) {
        GameStatus gs = DB.get()
                .getLocalGameStatus(gi.getId());
        gi.setGameStatus(gs);
        if (gs == GameStatus.UPGRADING) {
            gi.setUpGrading(true);
        }
        return gi;
    }

    public boolean isGame(String gamename) {
        return instance.sqliteHelper.gameExists(gamename);
    }

    public GameInfo getGameInfoByPackageName(String packname) {
        // Resolves the package name to an id through the slug lookup, then loads the full record
        // for that id.
        int id = instance.sqliteHelper
                .getIdBySlug(packname);
        GameInfo game = instance.sqliteHelper.getGameInfoById(id);
        return game;
    }

    public GameInfo getGameInfoById(long id) {
        return instance.sqliteHelper.getGameInfoById(id);
    }

    public ArrayList<GameInfo> getGamesByIds(
            List<Integer> games) {
        return instance.sqliteHelper.getGamesByIds(games);
    }

    /**
     * 获取未安装的列表，下载完成的排在前面
     */
    public List<GameInfo> getUnInstallList(boolean versionchanged) {
        List<GameInfo> list = null;
        List<GameInfo> listchanged = null;
        List<GameInfo> unchanged = null;
        // Puts fully loaded entries (progress equal to LOAD_COMPLETE) first and the rest after,
        // each group in the order the helper returned them, and drops null entries. Example:
        // helper order [A partial, B complete, C partial] becomes [B, A, C].
        list = instance.sqliteHelper.getUnInstallGamesList(0);
        listchanged = new ArrayList<GameInfo>();
        unchanged = new ArrayList<GameInfo>(list.size());
        if (!list.isEmpty()) {
            for (GameInfo g : list) {
                if (g == null) {
                    continue;
                }
                if (g.getLoadProgress() == DownloadAsyncTask.LOAD_COMPLETE) {
                    unchanged.add(g);
                } else {
                    listchanged.add(g);
                }
            }
        }
        if (!listchanged.isEmpty()) {
            unchanged.addAll(listchanged);
        }
        return unchanged;
    }

    public List<GameInfo> getNotDownloadFinishedGames() {
        return AppContent.getInstance()
                .getGameInfoSqlite().getNotDownloadFinishedGames();
    }

    public void updateDownloadInfo(GameInfo gi) {
        // Only game entries have their download fields written; other entries are left unchanged.
        if (gi.isbGame()) {
            AppContent.getInstance()
                    .getGameInfoSqlite().updateGameInfo4Download(gi);
        }
    }


}
