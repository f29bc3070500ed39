/*
 * Caches data bodies in CacheStore and keeps their metadata (last-modified, etag, save time, max
 * age) in the datasource SQLite table. The two are tied by an MD5 of the key joined with the
 * linked account. get() opens one writable database through DataSourceSqliteHelper on first use
 * and keeps it. AddKeyValue stores the body first and the metadata row second. loadKeyValue reads
 * the row first, then checks for the body, and deletes rows whose body is gone. Both are
 * synchronized on the singleton.
 */
package com.eldatro.gamecenter.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.cache.DataCacheInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.InputStream;

public class DataCacheDBHelper {
    private final static String TAG = "DataCacheDBHelper";
    private static DataCacheDBHelper instance;
    private SQLiteDatabase database;
    private DataSourceSqliteHelper dataSourceHelper;

    private DataCacheDBHelper() {

    }

    public synchronized static DataCacheDBHelper get() {
        if (instance == null) {
            instance = new DataCacheDBHelper();
            instance.dataSourceHelper = new DataSourceSqliteHelper(
                    (AppContent.getInstance()));
            instance.database = instance.dataSourceHelper.getWritableDatabase();
        }
        return instance;
    }

    public synchronized boolean AddKeyValue(DataCacheInfo dci) {
        boolean ob = false;
        GPlusLogUtil.d(TAG, "AddKeyValue", "enter");
        // A null record or a null key stores nothing and returns false.
        if (dci == null || dci.getKey() == null) {
            GPlusLogUtil.d(TAG, "getUnInstallGamesList2", "out");
            return ob;
        }
        // The body is stored under the MD5 of key plus linked account, the same name loadKeyValue
        // rebuilds. If storing the body fails, the SD card cache is cleared, no row is written and
        // the method returns false.
        if (!CacheStore.getInstance().put(
                MD5.md5_string(dci.getKey().concat(dci.getLinkedAccount())),
                dci.getDataSource_())) {
            CacheStore.getInstance().clearSDCardCache(true);
            GPlusLogUtil.d(TAG, "AddKeyValue", "out");
            return ob;
        }
        SQLiteStatement sqlStateInsert = null;
        try {
            String sql_insert = "insert or replace into datasource (data_key, linked_account, last_modified, etag, save_time, max_age) values(?,?,?,?,?,?);";
            sqlStateInsert =
                    instance.database.compileStatement(sql_insert);
            sqlStateInsert.bindString(1, dci.getKey());
            sqlStateInsert.bindString(2, dci.getLinkedAccount());
            // A null or empty last-modified or etag is bound as an empty string, because
            // SQLiteStatement.bindString rejects null.
            if(StringUtil.isEmptyOrNull(dci.getLastModify())){
                sqlStateInsert.bindString(3, "");
            }else{
                sqlStateInsert.bindString(3, dci.getLastModify());
            }

            if(StringUtil.isEmptyOrNull(dci.geteTag())){
                sqlStateInsert.bindString(4, "");
            }else{
                sqlStateInsert.bindString(4, dci.geteTag());
            }

            sqlStateInsert.bindLong(5, dci.getlCacheTime());
            sqlStateInsert.bindLong(6, dci.getiMaxAge());
            sqlStateInsert.execute();
            sqlStateInsert.clearBindings();
            // ob becomes true only after execute succeeds, so any exception while compiling or
            // executing makes the method return false; the statement is closed either way.
            ob = true;
        } catch (Exception e) {
        } finally {
            if (sqlStateInsert != null) {
                sqlStateInsert.close();
            }
            GPlusLogUtil.d(TAG, "AddKeyValue", "out");
        }
        return ob;
    }

    /** <p>
     *  根据key查询数据库中的值和时间戳以及etag值。 </p>
     * @return DataCacheInfo
     */
    public synchronized DataCacheInfo loadKeyValue(String zkey, boolean needFetchStream) {
        GPlusLogUtil.d(TAG, "loadKeyValue", "enter");
        if (StringUtil.isEmptyOrNull(zkey)) {
            GPlusLogUtil.d(TAG, "loadKeyValue", "out");
            return null;
        }
        DataCacheInfo dci = null;
        Cursor cur = null;
        String linked_account = null;
        String last_modify = null;
        long lCacheTime = 0l;
        String etag = null;
        int iMaxAge = 0;
        boolean bFound = false;
        try {
            // Matches rows saved with an empty account or for the current uid, and uses only the
            // first match. Columns are read by position 1 to 5, so the table's column order must
            // agree with these reads.
            cur = instance.database
                    .rawQuery(
                            "select * from datasource where data_key = ? AND (linked_account=? OR linked_account=?)",
                            new String[]{zkey, String.valueOf(""),
                                    AppContent.getInstance().getUid()});
            if (cur != null
                    && cur.moveToFirst()) {
                bFound = true;
                linked_account = cur.getString(1);
                last_modify = cur.getString(2);
                etag = cur.getString(3);
                lCacheTime = cur.getLong(4);
                iMaxAge = cur.getInt(5);
            }
        } catch (Exception e) {
            // A query failure returns null, just like a miss; the finally block still closes the
            // cursor.
            return null;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        if (bFound) {
            boolean hasCache = false;
            InputStream readStream_ = null;
            // With needFetchStream the body is opened as a stream; otherwise only its existence is
            // checked, and the returned record carries a null stream.
            if (needFetchStream) {
                readStream_ = CacheStore.getInstance()
                        .getReadStream(MD5.md5_string(zkey.concat(linked_account)));
            } else {
                hasCache = CacheStore.getInstance().hasCache(
                        MD5.md5_string(zkey.concat(linked_account)));
            }

            // A row whose body is missing is deleted and null is returned, so later calls see a
            // plain miss. Example: needFetchStream true and getReadStream returning null removes
            // the row for that key and account.
            if (!hasCache && readStream_ == null) {
                instance.database
                        .delete("datasource",
                                "data_key = ? AND linked_account=?",
                                new String[]{zkey, linked_account});
            } else {
                dci = new DataCacheInfo();
                dci.setKey(zkey);
                dci.setLinkedAccount(linked_account);
                dci.setLastModify(last_modify);
                dci.setlCacheTime(lCacheTime);
                dci.setiMaxAge(iMaxAge);
                dci.seteTag(etag);
                dci.setDataSourceStream_(readStream_);
                GPlusLogUtil.d(TAG, "loadKeyValue", "out");
            }
        }
        return dci;
    }
}
