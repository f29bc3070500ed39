/*
 * Stores and queries the game center's local catalogue in SQLite: a gamelist table with each
 * game's download, install, upgrade and play state, a category table with per-category counts, and
 * an eventlog table of button click counts. Rows become GameInfo objects through readGameInfo,
 * which reads columns by fixed position. Writes go through ContentValues built in each method, or
 * through toContentValues for installed games. Most public methods are synchronized on the helper,
 * so calls such as updateGame made from another synchronized method re-enter the same monitor.
 * Schema changes do not migrate data: onUpgrade drops gamelist and eventlog and re-runs the table
 * SQL held in string resources.
 */
package com.eldatro.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.model.AppInfo;
import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.model.GameCategory;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * Zero-based cursor positions used by readGameInfo. They must match the column order of the
     * table created from the game_sql_table resource, because readGameInfo reads by position from
     * SELECT * cursors with no name lookup. Positions 0, 11 and 17 are not read here.
     */
    private static int columnGameId = 1;
    private static int columnName = 2;
    private static int columnLoadProgress = 3;
    private static int columnRating = 4;
    private static int columnVersionName = 5;
    private static int columnVersionCode = 6;
    private static int columnIsInstalled = 7;
    private static int columnCategoryId = 8;
    private static int columnIconUrl = 9;
    private static int columnDownloadUrl = 10;
    private static int columnLastModified = 12;
    private static int columnGameType = 13;
    private static int columnSlug = 14;
    private static int columnUpGrade = 15;
    private static int columnPlayedTimes = 16;
    private static int columnUpGrading = 18;
    private static int columnMd5hash = 19;
    private static int columnSize = 20;
    /**
     * Name of the games table, used by most game queries and by the DROP statement in reCreateDB.
     */
    public static final String GAMELIST = "gamelist";

    /**
     * Both hold the same value. getDBVersion reports dbVersion, but the helper opens with whatever
     * version the caller passes to the constructor, and SQLiteOpenHelper calls onUpgrade when that
     * number is higher than the stored one.
     */
    private static int legacyDbVersion = 2014;
    private static int dbVersion = 2014;
    /**
     * Returned by getIdBySlug and getIdByInstalledSlug when no row matches the package name.
     */
    public static int INVALID_GAME_ID = -1;

    public static int getDBVersion() {
        return dbVersion;
    }

    /**
     * Name, factory and version go straight to SQLiteOpenHelper. The database is opened lazily by
     * the first getReadableDatabase or getWritableDatabase call, which is what triggers onCreate
     * or onUpgrade.
     */
    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates the schema from three SQL statements kept as string resources; every query in
        // this class relies on the tables and columns they define.
        String createTebleSql = AppContent.getInstance().getResources()
                .getString(R.string.game_sql_table);
        sqLiteDatabase.execSQL(createTebleSql);

        sqLiteDatabase.execSQL(AppContent.getInstance().getResources()
                .getString(R.string.no_var_game_sql_table));
        sqLiteDatabase.execSQL(AppContent.getInstance().getResources()
                .getString(R.string.categories_sql_table));

    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion. Any version increase drops the games list and the
        // event log and recreates the schema, so locally stored download, install and click data
        // is lost.
        reCreateDB(sqLiteDatabase, true);
    }

    /**
     * With refreshGame false, gamelist is left in place and only eventlog is dropped before
     * onCreate runs. Unlike the query methods, this method is not synchronized.
     */
    public void reCreateDB(SQLiteDatabase db, boolean refreshGame) {
        // 删除存在的表并创建新表
        if (refreshGame) {
            db.execSQL(StringUtil.format("DROP TABLE IF EXISTS {0};", new Object[]{GAMELIST}));
        }
        db.execSQL(StringUtil.format("DROP TABLE IF EXISTS {0};", new Object[]{"eventlog"}));

        // onCreate re-runs all three creation statements, including those for tables that were not
        // dropped above.
        this.onCreate(db);

    }

    /**
     * Maps the current cursor row to a GameInfo by fixed positions, so the cursor must come from
     * SELECT * (or db.query with null columns) on gamelist; a narrower projection would shift
     * every position. is_game yields two flags: any non-zero value marks a game and 2 marks a game
     * tool, so a row with is_game 2 has both set. The upgrade flags are stored as text and count
     * as true only when exactly "1".
     */
    private static GameInfo readGameInfo(Cursor cursor) {
        GameInfo gameInfo = new GameInfo();
        gameInfo.setId(cursor.getInt(columnGameId));
        gameInfo.setName(cursor.getString(columnName));
        gameInfo.setLoadProgress(cursor.getInt(columnLoadProgress));
        gameInfo.setRating(cursor.getInt(columnRating));
        gameInfo.setVersionName(cursor.getString(columnVersionName));
        gameInfo.setVersionCode(cursor.getInt(columnVersionCode));
        gameInfo.setIsInstalled(cursor.getString(columnIsInstalled));
        gameInfo.setCategoryId(cursor.getInt(columnCategoryId));
        gameInfo.setIconUrl(cursor.getString(columnIconUrl));
        gameInfo.setDownloadUrl(cursor.getString(columnDownloadUrl));
        gameInfo.setLastModified(cursor.getLong(columnLastModified));
        gameInfo.setbGame(cursor.getInt(columnGameType) != 0 ? true : false);
        gameInfo.setIsGameTools(cursor.getInt(columnGameType) == 2 ? true : false);
        gameInfo.setSlug(cursor.getString(columnSlug));
        String upGrade = cursor.getString(columnUpGrade);
        gameInfo.setUpGrade(upGrade != null && upGrade.equals("1") ? true : false);
        gameInfo.setPlayedTimes(cursor.getInt(columnPlayedTimes));
        String upGrading = cursor.getString(columnUpGrading);
        gameInfo.setUpGrading(upGrading != null && upGrading.equals("1") ? true : false);
        gameInfo.setMd5hash(cursor.getString(columnMd5hash));
        gameInfo.setSize(cursor.getInt(columnSize));
        // last_challenge is the one column looked up by name, so its position in the table does
        // not matter.
        gameInfo.setLast_challenge(cursor.getString(cursor
                .getColumnIndex("last_challenge")));

        return gameInfo;
    }

    /**
     * 获取未安装或升级中的游戏
     */
    public synchronized List<GameInfo> getUnInstallGamesList(int categoryId) {
        GPlusLogUtil.d("SqliteHelper", "getUnInstallGamesList", "enter");
        List<GameInfo> gameInfoList = new ArrayList<GameInfo>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // A categoryId of 0 means all categories; any other value adds a category filter. A
            // game counts as uninstalled when is_installed is "0" or when it is mid-upgrade, so
            // installed games being upgraded appear here too. Results are ordered by game_id, and
            // an empty list rather than null is returned when nothing matches.
            if (categoryId != 0) {
                cursor = db.query(GAMELIST, null,
                        "(is_installed = ? OR is_upgrading = ?) AND category_id = ?",
                        new String[]{"0", "1", String.valueOf(categoryId)}, null, null,
                        "game_id");
            } else {
                cursor = db.query(GAMELIST, null, "(is_installed = ? OR is_upgrading = ?)",
                        new String[]{"0", "1"}, null,
                        null, "game_id");
            }
            // Rows are read only after moveToFirst succeeds, and the finally block closes the
            // cursor even if readGameInfo throws.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    gameInfoList.add(readGameInfo(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getUnInstallGamesList", "out");
        }

        return gameInfoList;
    }

    /**
     * 根据游戏ID列表获取游戏
     */
    public synchronized ArrayList<GameInfo> getGamesByIds(List<Integer> ids) {
        GPlusLogUtil.d("SqliteHelper", "getGamesByIds", "enter");
        ArrayList<GameInfo> gameList = null;
        // A null or empty list is rejected rather than producing an empty IN () clause.
        if (ids == null || ids.size() == 0) {
            throw new IllegalArgumentException("getGamesByIds can't be null");
        }
        // Each id is prefixed with a comma and substring(1) cuts off the first one. For ids [4, 9]
        // the builder holds ",4,9" and the clause becomes IN (4,9).
        StringBuilder idsSb = new StringBuilder();
        for (Integer id : ids) {
            idsSb.append(",").append(id);
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Only game_id, name and thumbnail_url are selected, so the returned objects carry
            // just id, name and icon URL. Ids not in the table are simply absent from the result,
            // and the list stays null when none of them match.
            cursor = db.rawQuery("SELECT game_id,name,thumbnail_url FROM " + GAMELIST
                            + " WHERE game_id IN ("
                            + idsSb.toString().substring(1) + ");",
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                gameList = new ArrayList<GameInfo>();
                do {
                    GameInfo gi = new GameInfo();
                    gi.setId(cursor.getInt(0));
                    gi.setName(cursor.getString(1));
                    gi.setIconUrl(cursor.getString(2));
                    gameList.add(gi);
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getGamesByIds", "out");
        }

        return gameList;
    }

    /**
     * 获取指定分类下已安装的游戏
     */
    public synchronized List<GameInfo> getInstalledGamesListByLastModify(int categoryId) {
        GPlusLogUtil.d("SqliteHelper", "getUnInstallGamesList2", "enter");
        List<GameInfo> gameInfoList = new ArrayList<GameInfo>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Installed games only, newest last_modify first; categoryId 0 again means every
            // category.
            if (categoryId != 0) {
                cursor = db.query(GAMELIST, null,
                        "(is_installed = ? ) AND category_id = ?",
                        new String[]{"1",
                                String.valueOf(categoryId)}, null, null,
                        "last_modify DESC");
            } else {
                cursor = db.query(GAMELIST, null, "(is_installed = ?)",
                        new String[]{"1"}, null, null, "last_modify DESC");
            }
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    GameInfo gameInfo = readGameInfo(cursor);
                    if (gameInfo != null) {
                        gameInfoList.add(gameInfo);

                        // Rows with no last_modify get the current time on the object being
                        // returned. The object is then passed to updateGame, and last_modify is
                        // written back by game_id. The updateGame call re-enters the monitor already held by this
                        // method, which works because Java monitors are reentrant. It runs while
                        // the cursor is still open.
                        if (gameInfo.getLastModified() == 0) {
                            gameInfo.setLastModified(System.currentTimeMillis());

                            updateGame(gameInfo);
                            // When a row for the package name already exists, toContentValues
                            // leaves last_modify out of the values updateGame writes, so this
                            // db.update by game_id is what actually stores the timestamp.
                            ContentValues lastModifyValues = new ContentValues();
                            lastModifyValues.put("last_modify", gameInfo.getLastModified());
                            db.update(GAMELIST, lastModifyValues, "game_id=?",
                                    new String[]{String.valueOf(gameInfo.getId())});
                        }
                    }

                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        GPlusLogUtil.d("SqliteHelper", "getUnInstallGamesList2", "out");

        return gameInfoList;
    }

    /**
     * Builds the installed-games cursor shared by getInstalledGames and getInstalledOnlyGames.
     * With a category filter the rows come back in table order and the order argument is not used.
     * Without a filter, the order text is placed into the ORDER BY clause as a column expression
     * and compared with the LOCALIZED collation, descending.
     */
    private Cursor queryInstalledCursor(int categoryId, String order) {
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        if (categoryId != 0) {
            String sql = "SELECT * FROM " + GAMELIST + " a WHERE a.[is_installed] = '1'"
                    + " AND a.[category_id] = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(categoryId)});
        } else {
            String sql = "SELECT * FROM " + GAMELIST + " a WHERE a.[is_installed]"
                    + " = '1' order by " + order + " collate LOCALIZED DESC;";
            cursor = db.rawQuery(sql, null);
        }
        return cursor;
    }

    /**
     * 获取指定分类下已安装的游戏
     */
    public synchronized List<GameInfo> getInstalledGames(int categoryId, String order) {
        // Returns null, not an empty list, when no installed game matches, so callers must check
        // for null.
        GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "enter");
        List<GameInfo> gameInfoList = null;
        Cursor cursor = null;
        try {
            cursor = queryInstalledCursor(categoryId, order);
            if (cursor.moveToFirst()) {

                gameInfoList = new ArrayList<GameInfo>();

                do {
                    GameInfo gameInfo = readGameInfo(cursor);
                    if (gameInfo != null) {
                        gameInfoList.add(gameInfo);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "out");
        }

        return gameInfoList;
    }

    /**
     * 获取指定分类下已安装的游戏，不包括游戏助手
     */
    public synchronized List<GameInfo> getInstalledOnlyGames(int categoryId, String order) {
        // Runs the same query as getInstalledGames, then drops game tools (is_game 2) in Java
        // after reading. It returns null when the query has no rows, but an empty list when every
        // row is a tool.
        GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "enter");
        List<GameInfo> gameInfoList = null;
        Cursor cursor = null;
        try {
            cursor = queryInstalledCursor(categoryId, order);
            if (cursor.moveToFirst()) {
                gameInfoList = new ArrayList<GameInfo>();

                do {
                    GameInfo gameInfo = readGameInfo(cursor);
                    if (gameInfo != null && !gameInfo.isGameTools()) {
                        gameInfoList.add(gameInfo);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "out");
        }

        return gameInfoList;
    }

    public synchronized boolean isExitsGame() {
        // Reports whether gamelist has any row at all, installed or not. count(1) yields a single
        // row, so the loop runs once. Any exception, such as a missing table, is turned into
        // false.
        GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "enter");

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(" select count(1) from gamelist ", null);
            int count = 0;
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            return count > 0;
        } catch (Exception ex) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getInstalledGames", "out");
        }

    }

    /**
     * Installed games sorted by the last_challenge text, descending, so the order follows whatever
     * text StringUtil.millToDate writes. An empty list is returned when nothing is installed.
     */
    public synchronized List<GameInfo> getMyGames() {
        List<GameInfo> list = new ArrayList<GameInfo>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + GAMELIST
                + " where is_installed = ? order by last_challenge desc", new String[]{"1"});
        if (cursor.moveToFirst()) {
            do {
                list.add(readGameInfo(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Every gamelist row regardless of install state, in the same last_challenge order as
     * getMyGames.
     */
    public synchronized List<GameInfo> getAllGames() {
        List<GameInfo> list = new ArrayList<GameInfo>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + GAMELIST +
                " order by last_challenge desc", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(readGameInfo(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 获取未下载完成的游戏列表
     */
    public synchronized List<GameInfo> getNotDownloadFinishedGames() {
        GPlusLogUtil.d("SqliteHelper", "getNotDownloadFinishedGames", "enter");

        List<GameInfo> list = new ArrayList<GameInfo>();
        SQLiteDatabase db = getWritableDatabase();
        // Selects rows whose download has not reached 100. A row qualifies if it is installed and
        // mid-upgrade, or if it is not yet installed. In both cases a NULL load_progress counts as
        // unfinished, and rows without a name are skipped. For example, an installed game with
        // is_upgrading "1" and load_progress 40 is returned; the same game at 100 is not.
        Cursor cursor = db
                .rawQuery(
                        "select * from " + GAMELIST + " where "
                                + "((is_installed=? and is_upgrading=? "
                                + " and (load_progress is null or load_progress!=?))"
                                + " or (is_installed=? and ( load_progress is null or load_progress != ?)))"
                                + " and name is not null "
                                + "order by last_challenge desc",
                        new String[]{"1", "1", "100", "0", "100"});

        // A fresh cursor sits before the first row, so moveToNext alone visits every row,
        // including the first.
        while (cursor.moveToNext()) {
            list.add(readGameInfo(cursor));
        }
        cursor.close();

        GPlusLogUtil.d("SqliteHelper", "getNotDownloadFinishedGames", "out");

        return list;
    }

    /**
     * 根据游戏ID获取游戏详情
     */
    public synchronized GameInfo getGameInfoById(long gameId) {
        GPlusLogUtil.d("SqliteHelper", "getGameInfoById", "enter");

        // Stays null when no row has this game_id. If game_ids repeat, only the first row read is
        // used.
        GameInfo info = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select * from " + GAMELIST + " where game_id = ?",
                    new String[]{String.valueOf(gameId)});
            if (cursor.moveToFirst()) {
                info = readGameInfo(cursor);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getGameInfoById", "out");
        }
        return info;
    }

    /**
     * 删除
     */
    public synchronized void delete(String table) {
        // Removes every row of the named table (null where clause) and keeps the table itself.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table, null, null);
    }

    /**
     * 删除游戏
     */
    public synchronized void deleteGame(GameInfo info) {
        // A game being upgraded is not removed. Its row stays, and upgradingApk(info, "0") clears
        // the upgrade flag, resets progress and recomputes need_update. Any other game's row is
        // deleted by game_id.
        if (info.isUpGrading()) {
            upgradingApk(info, "0");
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(GAMELIST, "game_id=?",
                    new String[]{String.valueOf(info.getId())});
        }
    }

    /**
     * 删除游戏（根据状态删除）
     */
    public synchronized void deleteGame(int gameId, boolean isUpdate, boolean needUpdate) {
        // isUpdate chooses between two outcomes. Either the upgrade state is reset, with
        // needUpdate written straight into need_update, or the row is deleted outright.
        if (isUpdate) {
            upgradingApk(gameId, needUpdate);
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(GAMELIST, "game_id=?",
                    new String[]{String.valueOf(gameId)});
        }
    }

    /**
     * 删除已安装游戏
     */
    public synchronized int deleteInstalledGame(int gameId) {
        // Deletes only a row marked installed and returns the number of rows removed, so 0 means
        // the game was absent or not installed.
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "is_installed=? AND game_id=?";
        return db.delete(GAMELIST, whereClause, new String[]{
                "1", String.valueOf(gameId)
        });
    }

    /**
     * 根据包名获取游戏id
     */
    public synchronized int getIdBySlug(String slug) {
        GPlusLogUtil.d("SqliteHelper", "getIdBySlug", "enter");
        int id = INVALID_GAME_ID;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // package_name==? uses SQLite's == operator, which is identical to =. Any install
            // state matches, and when several rows share the package name, the first row the query
            // yields supplies the id.
            cursor = db.query(GAMELIST, new String[]{"game_id",
                            "package_name"}, "package_name==?",
                    new String[]{slug},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getIdBySlug", "out");
        }

        return id;
    }

    /**
     * 根据包名获取已安装的游戏id
     */
    public synchronized int getIdByInstalledSlug(String slug) {
        GPlusLogUtil.d("SqliteHelper", "getIdByInstalledSlug", "enter");
        int id = INVALID_GAME_ID;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Like getIdBySlug, but limited to rows with is_installed "1", so a package that is
            // downloaded but not installed gives INVALID_GAME_ID.
            cursor = db.query(GAMELIST,
                    new String[]{"game_id", "package_name"},
                    "is_installed=? AND package_name=?",
                    new String[]{"1", slug},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getIdByInstalledSlug", "out");
        }

        return id;
    }

    /**
     * 根据包名获取游戏的安装状态
     */
    public synchronized String getIsInstalledBySlug(String slug) {
        GPlusLogUtil.d("SqliteHelper", "getIsInstalledBySlug", "enter");
        String is_installed = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Returns the raw is_installed text of the first row with this package name, or null
            // when none exists, so callers must tell null apart from "0".
            cursor = db.query(GAMELIST, new String[]{"is_installed",
                            "package_name"}, "package_name==?",
                    new String[]{slug},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                is_installed = cursor.getString(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getIsInstalledBySlug", "out");
        }

        return is_installed;
    }

    /**
     * 根据游戏ID获取游戏是否存在
     */
    public synchronized boolean findGameByGameId(String gameId, String tableName) {
        GPlusLogUtil.d("SqliteHelper", "findGameByGameId", "enter");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {

            // The table name comes from the caller, and the projection names _id, game_id, name
            // and load_progress, so the table must have all four columns. Only the presence of a
            // row is checked; the selected values are not read.
            cursor = db.query(tableName, new String[]{"_id", "game_id",
                            "name", "load_progress"}, "game_id=?",
                    new String[]{gameId},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return true;
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "findGameByGameId", "out");
        }

        return false;
    }

    /**
     * 根据游戏ID获取游戏游戏次数
     */
    public synchronized int getGamePlayCountById(String gameId) {
        GPlusLogUtil.d("SqliteHelper", "getGamePlayCountById", "enter");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {

            // Returns played_count (column 1 of this projection) of the matching row, or 0 when
            // the game is absent, so a missing game and an unplayed one look the same.
            cursor = db.query(GAMELIST, new String[]{"game_id",
                            "played_count"}, "game_id=?",
                    new String[]{gameId},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(1);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getGamePlayCountById", "out");
        }

        return 0;
    }

    /**
     * 根据游戏ID获取游戏上次挑战时间
     */
    public synchronized String getLastChallengeById(String gameId) {
        GPlusLogUtil.d("SqliteHelper", "getLastChallengeById", "enter");
        // The empty string is returned when no row has this game_id.
        String last_challenge = "";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {

            cursor = db.query(GAMELIST, new String[]{"game_id",
                            "last_challenge"}, "game_id=?",
                    new String[]{gameId},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    last_challenge = cursor.getString(1);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getLastChallengeById", "out");
        }
        return last_challenge;
    }

    /**
     * 为下载更新或插入游戏记录
     */
    public synchronized long updateGameInfo4Download(GameInfo gameInfo) {
        GPlusLogUtil.d("SqliteHelper", "updateGameInfo4Download", "enter");
        Cursor cursor = null;
        // Inserts or updates a row before a download starts. An existing row keeps its stored
        // install state; if that row is installed and not yet upgrading, it is switched to an
        // upgrade with progress reset to 0. A new row is inserted as not installed. The return is
        // the number of rows updated in the first case and the new row id (or -1) in the second,
        // and stays -1 if no cursor is returned.
        String gameId = String.valueOf(gameInfo.getId());
        long id = -1L;
        SQLiteDatabase db = getWritableDatabase();
        try {
            cursor = db.rawQuery("select * from " + GAMELIST + " where game_id = ?",
                    new String[]{gameId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    GameInfo info = readGameInfo(cursor);
                    // A changed last-modified time evicts the cached entry keyed by
                    // getDemoScreenURL, so a screenshot cached for an earlier version is not
                    // reused.
                    if (info == null || info.getLastModified() != gameInfo.getLastModified()) {
                        CacheStore.getInstance().remove(gameInfo.getDemoScreenURL());
                    }
                    // The stored install state overwrites the incoming one, so the values written
                    // here cannot flip a game to installed or uninstalled, and the check below
                    // reads the stored state.
                    gameInfo.setIsInstalled(info.getIsInstalled());
                    ContentValues values = new ContentValues();
                    values.put("name", gameInfo.getName());
                    values.put("version_name", gameInfo.getVersionName());
                    values.put("version_code", gameInfo.getVersionCode());
                    values.put("is_new", "0");
                    // Only an installed game not already upgrading is moved into the upgrade
                    // state. A game already mid-upgrade keeps its current load_progress instead of
                    // being reset to 0.
                    if (gameInfo.getIsInstalled().equals("1")
                            && !info.isUpGrading()) {
                        values.put("load_progress", 0);
                        values.put("is_upgrading", "1");
                    }
                    values.put("need_update", "0");
                    String resType = gameInfo.getResourceType();
                    // Resource type "g" marks a game (is_game 1). Any other or empty type is
                    // stored as 2, which readGameInfo reads back as a game tool.
                    if (!StringUtil.isEmptyOrNull(resType) && resType.equals("g")) {
                        values.put("is_game", "1");
                    } else {
                        values.put("is_game", "2");
                    }
                    values.put("thumbnail_url",
                            gameInfo.getIconUrl());
                    values.put("download_url",
                            gameInfo.getDownloadUrl());
                    values.put("package_name", gameInfo.getSlug());
                    values.put("category_id", gameInfo.getCategoryId());
                    // An empty hash does not overwrite a stored one, while file_size is rewritten
                    // on every update in this branch.
                    if (!StringUtil.isEmptyOrNull(gameInfo.getMd5hash())) {
                        values.put("hash_md5", gameInfo.getMd5hash());
                    }
                    values.put("file_size", gameInfo.getSize());

                    id = getWritableDatabase().update(
                            GAMELIST,
                            values,
                            "game_id=?",
                            new String[]{String.valueOf(gameInfo.getId())});
                } else {

                    // A row being created for the first time has no stored timestamp to compare,
                    // so the cached entry is removed unconditionally.
                    CacheStore.getInstance().remove(gameInfo.getDemoScreenURL());
                    ContentValues values = new ContentValues();
                    values.put("game_id", gameInfo.getId());
                    values.put("name", gameInfo.getName());
                    values.put("version_name", gameInfo.getVersionName());
                    values.put("version_code", gameInfo.getVersionCode());
                    values.put("is_new", "0");
                    // New rows start as not installed. Unlike the update branch, star is written
                    // here and the hash is stored even when empty.
                    values.put("is_installed", "0");
                    String resType = gameInfo.getResourceType();
                    if (!StringUtil.isEmptyOrNull(resType) && resType.equals("g")) {
                        values.put("is_game", "1");
                    } else {
                        values.put("is_game", "2");
                    }
                    values.put("thumbnail_url",
                            gameInfo.getIconUrl());
                    values.put("download_url",
                            gameInfo.getDownloadUrl());
                    values.put("package_name", gameInfo.getSlug());
                    values.put("category_id", gameInfo.getCategoryId());
                    values.put("star", gameInfo.getRating());
                    values.put("hash_md5", gameInfo.getMd5hash());
                    values.put("file_size", gameInfo.getSize());
                    id = getWritableDatabase().insert(GAMELIST, null, values);

                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "updateGameInfo4Download", "out");
        }

        return id;
    }

    /**
     * 更新版本信息
     */
    public synchronized long updateGamePkgInfo(int gameId, String versionName,
                                               int versionCode, String packageName) {
        GPlusLogUtil.d("SqliteHelper", "updateGamePkgInfo", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Overwrites version and package name for one game_id and returns the number of rows
        // changed, which is 0 when the id is absent.
        values.put("version_name", versionName);
        values.put("version_code", versionCode);
        values.put("package_name", packageName);

        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?",
                new String[]{String.valueOf(gameId)});
        GPlusLogUtil.d("SqliteHelper", "updateGamePkgInfo", "out");
        return id;
    }

    /**
     * 更新安装状态
     */
    public synchronized long updateInstallState(String packageName, String installState) {
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Whatever install state is written, the upgrade flag is cleared with it.
        values.put("is_installed", installState);
        values.put("is_upgrading", "0");
        // Only an install ("1") marks the game as new; for any other state is_new is left as
        // stored.
        if ("1".equalsIgnoreCase(installState)) {
            values.put("is_new", "1");
        }
        // Rows are matched by package name and only when load_progress is exactly 100, so a
        // half-downloaded row keeps its state. For example, ("pkg", "1") on a row at 100 sets
        // is_installed "1", is_upgrading "0" and is_new "1". The return is the number of rows
        // changed.
        long id = getWritableDatabase().update(GAMELIST, values,
                "package_name=? AND load_progress=?",
                new String[]{packageName, "100"});
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "out");

        return id;
    }

    /**
     * 将游戏重置为非新游戏
     */
    public synchronized long resetNewState(int gameId) {
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Clears is_new for one game and returns the number of rows changed.
        values.put("is_new", "0");
        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?",
                new String[]{String.valueOf(gameId)});
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "out");

        return id;
    }

    /**
     * 更新安装状态
     */
    public synchronized long updateInstallState(int gameId, String installState) {
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        values.put("is_installed", installState);
        values.put("is_upgrading", "0");

        // Applies the same load_progress 100 guard as the package-name variant, but is keyed by
        // game_id and leaves is_new untouched.
        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=? AND load_progress=?",
                new String[]{String.valueOf(gameId), "100"});
        GPlusLogUtil.d("SqliteHelper", "updateInstallState", "out");

        return id;
    }

    /**
     * 更新游戏次数
     */
    public synchronized long updatePlayCount(int gameId, int playCount, String lastChallenge) {
        GPlusLogUtil.d("SqliteHelper", "updatePlayCount", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Both values are replaced, not incremented: the caller supplies the new total and the
        // last-challenge text.
        values.put("played_count", playCount);
        values.put("last_challenge", lastChallenge);
        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?",
                new String[]{String.valueOf(gameId)});
        GPlusLogUtil.d("SqliteHelper", "updatePlayCount", "out");
        return id;
    }

    /**
     * 更新apk升级标志
     */
    public synchronized long upgradingApk(GameInfo gameInfo, String flag) {
        GPlusLogUtil.d("SqliteHelper", "upgradingApk0", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        values.put("is_upgrading", flag);
        // Progress is reset to 0 whichever flag is written.
        values.put("load_progress", 0);
        // Ending an upgrade (flag "0") sets need_update to "1" by default and clears it only when
        // the locally installed app is at least as new as the catalogue version. With catalogue
        // versionCode 12 and local version 10 the "1" stays; a local version of 12 or 13 gives
        // "0". With no package name or no local app info, the default "1" stays.
        if (flag.equals("0")) {
            values.put("need_update", "1");
            if (!StringUtil.isEmptyOrNull(gameInfo.getSlug())) {
                AppInfo appInfo = MyGameUtil.getLocalAppInfo(gameInfo.getSlug());
                if (appInfo != null) {
                    boolean res = gameInfo.getVersionCode() > appInfo.getVersion();
                    if (!res) {
                        values.put("need_update", "0");
                    }

                } else {
                    GPlusLogUtil.w("SqliteHelper", gameInfo, " upgrade ,localAppInfo is null ");
                }
            } else {
                GPlusLogUtil.i("SqliteHelper", gameInfo, " upgrade ,gameInfo.getSlug() is null ");
            }
        }
        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?",
                new String[]{String.valueOf(gameInfo.getId())});
        GPlusLogUtil.d("SqliteHelper", "upgradingApk0", "out");

        return id;
    }

    public synchronized long upgradingApk(int gameId, boolean needUpdate) {
        GPlusLogUtil.d("SqliteHelper", "upgradingApk", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Ends an upgrade with no local version check; need_update comes straight from the
        // argument.
        values.put("is_upgrading", "0");
        values.put("load_progress", 0);
        values.put("need_update", needUpdate ? "1" : "0");

        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?",
                new String[]{String.valueOf(gameId)});
        GPlusLogUtil.d("SqliteHelper", "upgradingApk", "out");
        return id;
    }

    /**
     * 更新下载游戏百分比
     */
    public synchronized long updateGameLoadedProgress(String gameId, int percent) {
        GPlusLogUtil.d("SqliteHelper", "updateGameLoadedProgress", "enter");
        // 更新表
        ContentValues values = new ContentValues();
        // Writes the percentage as given. Only the value 100 counts as finished for
        // updateInstallState and getNotDownloadFinishedGames.
        values.put("load_progress", percent);
        long id = getWritableDatabase().update(GAMELIST, values,
                "game_id=?", new String[]{gameId});
        GPlusLogUtil.d("SqliteHelper", "updateGameLoadedProgress", "out");

        return id;
    }

    /**
     * 获取游戏下载百分比
     */
    public synchronized int getGameLoadedProgress(String gameId) {
        GPlusLogUtil.d("SqliteHelper", "getGameLoadedProgress", "enter");
        // Stays 0 when the game is absent, which looks the same as a download that has not
        // started.
        int percent = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(GAMELIST,
                    new String[]{"load_progress"},
                    "game_id=?", new String[]{gameId}, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                percent = cursor.getInt(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getGameLoadedProgress", "out");

        }

        return percent;
    }

    /**
     * 添加游戏类别
     */
    public synchronized long addCategory(GameCategory category) {
        GPlusLogUtil.d("SqliteHelper", "addCategory", "enter");
        ContentValues values = new ContentValues();
        values.put("category_id", category.getId());
        values.put("category_name", category.getName());
        values.put("game_count", category.getTotal());
        values.put("new_games", category.getNewGameNum());

        SQLiteDatabase db = getWritableDatabase();

        long id = 0;
        // categoryExists decides between update and insert, so the return is the rows-updated
        // count for an existing id and the new row id (or -1) for a new one.
        if (categoryExists(category.getId())) {
            id = db.update("category", values,
                    "category_id=?",
                    new String[]{String.valueOf(category.getId())});
        } else {
            id = db.insert("category", null, values);
        }
        GPlusLogUtil.d("SqliteHelper", "addCategory", "out");
        return id;
    }

    public synchronized long addCategories(List<GameCategory> categories) {
        GPlusLogUtil.d("SqliteHelper", "addCategories", "enter");

        SQLiteDatabase db = getWritableDatabase();
        // The whole batch runs in one transaction on this thread's connection, so categoryExists
        // sees rows inserted earlier in the same batch.
        db.beginTransaction();
        long id = -1;
        try {
        for (GameCategory gc : categories) {
            ContentValues values = new ContentValues();
            values.put("category_id", gc.getId());
            values.put("category_name", gc.getName());
            values.put("game_count", gc.getTotal());
            values.put("new_games", gc.getNewGameNum());
            if (categoryExists(gc.getId())) {
                id = db.update("category", values,
                        "category_id=?",
                        new String[]{String.valueOf(gc.getId())});
                // The loop stops at the first call that returns -1. setTransactionSuccessful still
                // runs after the loop, so rows written before that point are committed and -1 is
                // returned.
                if (id == -1) {
                    break;
                }
            } else {
                id = db.insert("category", null, values);
                if (id == -1) {
                    break;
                }
            }

        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        GPlusLogUtil.d("SqliteHelper", "addCategories", "out");

        // Returns the result of the last call made: a row count for an update, a row id for an
        // insert, or the initial -1 when the list is empty.
        return id;
    }

    public synchronized boolean categoryExists(int id) {
        GPlusLogUtil.d("SqliteHelper", "categoryExists", "enter");

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        String SQL = "select 1 from category where category_id = ?";
        try {
            cursor = db.rawQuery(SQL, new String[]{String.valueOf(id)});
            if (cursor != null) {
                // Any number of matching rows gives true. The final false is reached only if
                // rawQuery yields no cursor.
                return cursor.getCount() > 0;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "categoryExists", "out");
        }

        return false;
    }

    /**
     * 游戏是否存在，根据包名
     */
    public synchronized boolean gameExists(String packageName) {
        GPlusLogUtil.d("SqliteHelper", "gameExists", "enter");

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // A game counts as existing only when its row is installed or mid-upgrade. A row that was
        // only registered for download, with both flags "0", gives false. toContentValues,
        // updateGame and updateGames use this check to choose between update and insert.
        String SQL = "select package_name from " + GAMELIST
                + " where (is_installed = ? OR is_upgrading = ?) AND package_name = ?";
        try {
            cursor = db.rawQuery(SQL,
                    new String[]{"1", "1", packageName});
            if (cursor != null) {
                return cursor.getCount() > 0;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "gameExists", "out");
        }

        return false;
    }

    /**
     * 游戏是否存在，根据ID
     */
    public synchronized boolean gameExists(int id) {
        GPlusLogUtil.d("SqliteHelper", "gameExists", "enter");

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // Same installed-or-upgrading rule as the package-name variant, keyed by game_id instead.
        String SQL = "select package_name from " + GAMELIST
                + " where (is_installed = ? OR is_upgrading = ?) AND game_id = ?";
        try {
            cursor = db.rawQuery(SQL,
                    new String[]{"1", "1", String.valueOf(id)});
            if (cursor != null) {
                return cursor.getCount() > 0;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "gameExists", "out");
        }

        return false;
    }

    /**
     * 游戏实例化内容
     */
    private ContentValues toContentValues(GameInfo gameInfo) {
        // Builds the values for an installed game: is_installed is forced to "1" and is_new to
        // "0", whatever the object holds.
        ContentValues values = new ContentValues();
        values.put("game_id", gameInfo.getId());
        values.put("name", gameInfo.getName());
        values.put("version_name", gameInfo.getVersionName());
        values.put("version_code", gameInfo.getVersionCode());
        // last_modify is added only for a game not yet present by package name, and only when the
        // object carries a non-zero time, so updates built from these values keep the stored
        // last_modify.
        if (!gameExists(gameInfo.getSlug())) {
            if (gameInfo.getLastModified() != 0L) {
                values.put("last_modify", gameInfo.getLastModified());
            }
        }
        values.put("is_new", "0");
        values.put("is_installed", "1");
        String resType = gameInfo.getResourceType();
        // Resource type "g" maps to is_game "1"; empty, null or any other type maps to "2".
        if (!StringUtil.isEmptyOrNull(resType)) {
            if (resType.equals("g")) {
                values.put("is_game", "1");
            } else {
                values.put("is_game", "2");
            }
        } else {
            values.put("is_game", "2");
        }

        values.put("package_name", gameInfo.getSlug());
        values.put("star", gameInfo.getRating());
        // need_update mirrors the object's upgrade flag as "1" or "0".
        if (gameInfo.isUpGrade()) {
            values.put("need_update", "1");
        } else {
            values.put("need_update", "0");
        }

        values.put("thumbnail_url", gameInfo.getIconUrl());
        values.put("download_url", gameInfo.getDownloadUrl());
        values.put("category_id", gameInfo.getCategoryId());
        values.put("star", gameInfo.getRating());
        // An empty hash is left out so that an existing hash_md5 is kept by the update.
        if (!StringUtil.isEmptyOrNull(gameInfo.getMd5hash())) {
            values.put("hash_md5", gameInfo.getMd5hash());
        }

        values.put("load_progress",
                gameInfo.getLoadProgress());
        values.put("file_size", gameInfo.getSize());
        return values;
    }

    /**
     * 增加游戏信息
     */
    public synchronized long updateGame(GameInfo gameInfo) {
        GPlusLogUtil.d("SqliteHelper", "updateGame", "enter");

        SQLiteDatabase db = getWritableDatabase();
        long id = 0;// 操作结果,返回-1为没操作成功
        ContentValues values = toContentValues(gameInfo);
        // When a row for this package name exists, the values are applied to the installed row
        // with that package name and the return is the number of rows changed. Otherwise a new row
        // is inserted and its row id, or -1, is returned.
        if (gameExists(gameInfo.getSlug())) {
            id = db.update(GAMELIST,
                    values, "is_installed=? AND package_name=?",
                    new String[]{"1", gameInfo.getSlug()});
            if (id == -1) {
                GPlusLogUtil.d("SqliteHelper", "updateGame", "out");
                return id;
            }
        } else {

            // New rows get both timestamps: last_challenge as the text from StringUtil.millToDate
            // and last_modify as epoch milliseconds, which replaces any last_modify put in by
            // toContentValues.
            values.put("last_challenge",
                    StringUtil.millToDate(System.currentTimeMillis()));
            values.put("last_modify", System.currentTimeMillis());
            id = db.insert(GAMELIST, null, values);
            if (id == -1) {
                GPlusLogUtil.d("SqliteHelper", "updateGame", "out");
                return id;
            }
        }
        GPlusLogUtil.d("SqliteHelper", "updateGame", "out");
        return id;
    }

    /**
     * 增加游戏信息
     */
    public synchronized long updateGames(List<GameInfo> gameInfos) {
        // Null or empty input returns -1 without touching the database. A single game goes through
        // updateGame outside any transaction.
        if (gameInfos == null || gameInfos.isEmpty()) {
            return -1;
        }
        if (gameInfos.size() == 1) {
            GameInfo gameInfo = gameInfos.get(0);
            return updateGame(gameInfo);
        }
        SQLiteDatabase db = getWritableDatabase();
        // Larger batches share one transaction. As in addCategories, a -1 stops the loop, but the
        // rows already written are still committed.
        db.beginTransaction();
        long id = 0;// 操作结果,返回-1为没操作成功
        try {
        for (GameInfo gameInfo : gameInfos) {
            ContentValues values = toContentValues(gameInfo);
            if (gameExists(gameInfo.getSlug())) {
                id = db.update(GAMELIST,
                        values, "is_installed=? AND package_name=?",
                        new String[]{"1", gameInfo.getSlug()});
                if (id == -1) {
                    break;
                }
            } else {

                values.put("last_challenge",
                        StringUtil.millToDate(System.currentTimeMillis()));
                values.put("last_modify", System.currentTimeMillis());
                id = db.insert(GAMELIST, null, values);
                if (id == -1) {
                    break;
                }
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns the last update count or insert row id, not a total over the batch.
        return id;

    }

    /**
     * 获取游戏分类
     */
    public synchronized GameCategory[] getCategories() {
        GPlusLogUtil.d("SqliteHelper", "getCategories", "enter");

        SQLiteDatabase db = getWritableDatabase();
        GameCategory[] results = null;
        Cursor cursor = null;
        int total = 0;
        int totalNew = 0;
        // 先去掉全部项
        try {

            cursor = db
                    .rawQuery(
                            "select category_id,category_name,game_count,new_games from category", null);
            if (cursor.moveToFirst()) {
                // Slot 0 is reserved for a synthetic "全部" entry, so the array is one longer than
                // the row count and real rows fill slots 1 onward.
                results = new GameCategory[cursor.getCount() + 1];

                int i = 0;
                do {
                    GameCategory gc = new GameCategory();
                    gc.setName(cursor.getString(1));
                    gc.setId(cursor.getInt(0));
                    // game_count and new_games are summed for the synthetic entry; for rows with
                    // game_count 5, 2 and 1, slot 0 gets total 8.
                    total += cursor.getInt(2);
                    gc.setTotal(cursor.getInt(2));
                    totalNew += cursor.getInt(3);
                    gc.setNewGameNum(cursor.getInt(3));
                    results[i + 1] = gc;
                    i++;
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // results stays null when the category table is empty, so no synthetic entry is built and
        // null is returned.
        if (results != null) {
            GameCategory gc = new GameCategory();
            gc.setId(0);
            gc.setName("全部");
            gc.setTotal(total);
            gc.setNewGameNum(totalNew);
            results[0] = gc;
        }

        GPlusLogUtil.d("SqliteHelper", "getCategories", "out");

        return results;
    }

    /**
     * 获取游戏分类
     */
    public synchronized HashMap<Integer, GameCategory> getCategoriesWithKey() {
        GPlusLogUtil.d("SqliteHelper", "getCategoriesWithKey", "enter");

        SQLiteDatabase db = getWritableDatabase();
        HashMap<Integer, GameCategory> results = null;
        Cursor cursor = null;
        int total = 0;
        int totalNew = 0;
        // 先去掉全部项
        try {

            cursor = db
                    .rawQuery(
                            "select category_id,category_name,game_count,new_games from category", null);
            int count = cursor.getCount();
            // The map is created only when rows exist, so an empty table returns null. 20 is only
            // the initial capacity.
            if (count > 0) {
                results = new HashMap<Integer, GameCategory>(20);
            }
            if (cursor.moveToFirst()) {
                do {
                    GameCategory gc = new GameCategory();
                    gc.setName(cursor.getString(1));
                    gc.setId(cursor.getInt(0));
                    total += cursor.getInt(2);
                    gc.setTotal(cursor.getInt(2));
                    totalNew += cursor.getInt(3);
                    gc.setNewGameNum(cursor.getInt(3));
                    results.put(gc.getId(), gc);
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (results != null) {
            GameCategory gc = new GameCategory();
            gc.setId(0);
            gc.setName("全部");
            gc.setTotal(total);
            gc.setNewGameNum(totalNew);
            // The synthetic entry goes under key 0, so a stored category whose id is 0 is replaced
            // by it.
            results.put(gc.getId(), gc);
        }

        GPlusLogUtil.d("SqliteHelper", "getCategoriesWithKey", "out");

        return results;
    }

    /**
     * 根据游戏类别id,获取分类
     */
    public synchronized GameCategory getCategorById(long categorId) {
        GPlusLogUtil.d("SqliteHelper", "getCategorById", "enter");

        SQLiteDatabase db = getWritableDatabase();
        GameCategory gc = null;
        Cursor cursor = null;
        try {
            // The id is a long appended as digits, so no bind argument is used. Only id and name
            // are read, not the counts, and null is returned when the category is absent.
            cursor = db
                    .rawQuery(
                            "select category_id,category_name from category where category_id = "
                                    + String.valueOf(categorId),
                            null);

            if (cursor.moveToFirst()) {
                gc = new GameCategory();
                gc.setId(cursor.getInt(0));
                gc.setName(cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getCategorById", "out");
        }
        return gc;
    }

    /**
     * 根据id判断游戏是否已安装
     */
    public synchronized boolean myGameIsInstalled(int gameId) {
        GPlusLogUtil.d("SqliteHelper", "myGameIsInstalled", "enter");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "select _id from "
                                    + GAMELIST
                                    + " where is_installed = ? AND game_id= ?",
                            new String[]{"1", String.valueOf(gameId)});
            // True when at least one installed row has this game_id.
            return cursor.getCount() > 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "myGameIsInstalled", "out");
        }
    }

    /**
     * 获取已安装游戏列表Id字符串
     */
    public synchronized String getMyGameIds() {
        GPlusLogUtil.d("SqliteHelper", "getMyGameIds", "enter");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "select game_id from "
                                    + GAMELIST
                                    + " where is_installed = ?",
                            new String[]{"1"});

            if (cursor.moveToFirst()) {
                StringBuilder sb = new StringBuilder();
                int i = 0;
                // The loop runs once per row and appends a comma only when moveToNext finds a
                // following row. Installed ids 3, 7 and 12 give "3,7,12" with no trailing comma.
                while (i < cursor.getCount()) {
                    sb.append(cursor.getInt(0));
                    if (cursor.moveToNext()) {
                        sb.append(",");
                    }
                    i++;
                }

                return sb.toString();
            }
            // Returns null, not an empty string, when nothing is installed.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            GPlusLogUtil.d("SqliteHelper", "getMyGameIds", "out");

        }

    }

    /**
     * 按钮点击数据
     */
    public synchronized void updateButtonClickCount(String desctption, String time) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {

            // eventlog rows are keyed by their desc text. The lookup and the write below are
            // separate statements, both inside this synchronized method.
            cursor = db.rawQuery("select _id from eventlog where desc = ?", new String[]{desctption});

            if (cursor != null) {
                StringBuilder sql = new StringBuilder();
                if (cursor.getCount() > 0) {
                    // An existing entry has its count raised by one and in_time replaced with the
                    // given time.
                    sql
                            .append("update eventlog")
                            .append(" set count=count +1, in_time=?")
                            .append(" where desc = ?")
                            .append(";");
                    db.execSQL(sql.toString(), new Object[]{time, desctption});
                } else {
                    // A first click inserts a row with action type p.c.mc and count 1; the
                    // description and time are bound as arguments.
                    sql
                            .append("insert into eventlog")
                            .append("(action_type, count, desc, in_time)")
                            .append(" values(")
                            .append("'p.c.mc'").append(",")
                            .append(1).append(" ,")
                            .append("?, ?")
                            .append(");");
                    db.execSQL(sql.toString(), new Object[]{desctption, time});
                }

            }

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 获取数据库需要提交的条数
     */
    public synchronized List<EventInfo> getEventInfos() {
        // Stays null when no event has a positive count.
        List<EventInfo> eventInfos = null;

        SQLiteDatabase db = getWritableDatabase();
        // Only events with a positive count are read, so after removeEventInfos zeroes every count
        // this returns null until a click is recorded again.
        Cursor cursor = db.rawQuery("select count, desc, in_time from eventlog where count > ?;",
                new String[]{"0"});

        try {
            if (cursor.moveToFirst()) {
                eventInfos = new ArrayList<EventInfo>();
                // Iterates by row count and advances the cursor at the end of each pass. Every
                // item gets action type p.c.mc, whatever the row stores.
                for (int i = 0; i < cursor.getCount(); i++) {

                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setActionType("p.c.mc");
                    eventInfo.setCount(cursor.getInt(0));
                    eventInfo.setDes(cursor.getString(1));
                    eventInfo.setTime(cursor.getString(2));
                    eventInfos.add(eventInfo);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            cursor.close();
        }

        return eventInfos;
    }


    /**
     * 将所有事件计数清零
     */
    public synchronized void removeEventInfos() {
        // Zeroes counts instead of deleting rows, so updateButtonClickCount later increments the
        // existing row for a description rather than inserting a new one.
        SQLiteDatabase db = getWritableDatabase();
        String sql = "update eventlog set count = 0;";
        db.execSQL(sql);

    }
}
