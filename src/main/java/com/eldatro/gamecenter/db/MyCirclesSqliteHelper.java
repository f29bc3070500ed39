/*
 * Stores each user's circles in the circlelist table, addressed by uid plus circle id, and reads
 * them back in ascending last access order. The table layout comes from string resources, and
 * every upgrade drops and recreates the table, so stored circles do not survive a version change.
 * Writers add rows with insertCircles or insertOneCircle, reconcile the stored set with a fresh
 * list through syncUserCircles, or change single rows by uid and circle id; inserts stamp
 * last_access with the current clock. All access goes through getWritableDatabase, which
 * SQLiteOpenHelper caches, so every method works on the same database object.
 */
package com.eldatro.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * myCircle的数据库管理
 */
public class MyCirclesSqliteHelper extends SQLiteOpenHelper {
    /**
     * The constructor takes its version from the caller, so this value takes effect only where a
     * caller passes getDBVersion().
     */
    private static final int DATABASE_VERSION = 2031;

    public static int getDBVersion() {
        return DATABASE_VERSION;
    }

    /**
     * 圈子列表
     */
    public static final String CIRCLELIST = "circlelist";

    public MyCirclesSqliteHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        db.execSQL( AppContent
                .getInstance().getResources()
                .getString(R.string.sql_create_metadata));
        db.execSQL( AppContent
                .getInstance().getResources()
                .getString(R.string.sql_create_circlelist));
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        // Any upgrade drops circlelist and then runs onCreate, which also runs the metadata
        // creation SQL again.
        reCreateDB(db, true);
    }

    /**
     * With drop false, only the creation SQL runs, against whatever tables already exist.
     */
    public void reCreateDB(SQLiteDatabase db, boolean drop) {
        if (drop)
            db.execSQL(StringUtil.format("DROP TABLE IF EXISTS {0};",
                    new Object[]{CIRCLELIST}));
        onCreate(db);
    }

    /**
     * Reads by position: column 0 as the circle id, 2 as the name, 3 as the thumbnail URL, 4 as
     * the modify time and 5 as the last access. Column 1 is skipped, so the query must select all
     * columns in table order.
     */
    private static UserGroup cursorToUserGroup(Cursor cursor) {
        UserGroup userGroup = new UserGroup();
        userGroup.setId(cursor.getInt(0));
        userGroup.setName(cursor.getString(2));
        userGroup.setIcon_url(cursor.getString(3));
        userGroup.setTime(cursor.getLong(4));
        userGroup.setLast_access_time(cursor.getLong(5));
        return userGroup;
    }

    /**
     * 批量插入圈子
     * 
     * @param userGroups
     *            需要插入的圈子数据
     * @return 最后插入的行id；列表为空时返回-1
     */
    public synchronized long insertCircles(String uid,
            List<UserGroup> userGroups) {
        long id = -1;
        // Null or empty input returns -1, and a single item goes through insertOneCircle without a
        // transaction.
        if (userGroups == null || userGroups.isEmpty()) {
            return id;
        }
        if (userGroups.size() == 1)
            return insertOneCircle(uid, userGroups.get(0));
        ContentValues initialValues = null;
        SQLiteDatabase db = getWritableDatabase();
        // An exception part way through skips setTransactionSuccessful, so endTransaction rolls
        // back the whole batch. The returned id is that of the last insert, and db.insert gives -1
        // when that insert fails.
        db.beginTransaction();
        try {
        for (UserGroup userGroup : userGroups) {
            initialValues = new ContentValues();
            initialValues.put("circle_id", userGroup.getId());
            initialValues.put("uid", uid);
            initialValues.put("name", userGroup.getName());
            initialValues.put("thumbnail_url", userGroup.getIcon_url());
            initialValues.put("last_modify", userGroup.getTime());
            initialValues.put("last_access", System.currentTimeMillis());
            id = db.insert(CIRCLELIST, null, initialValues);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;

    }

    /**
     * 插入单个圈子
     * 
     * @param userGroup
     *            需要插入的圈子数据
     * @return 插入成功的id
     */
    public synchronized long insertOneCircle(String uid, UserGroup userGroup) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("circle_id", userGroup.getId());
        initialValues.put("uid", uid);
        initialValues.put("name", userGroup.getName());
        initialValues.put("thumbnail_url", userGroup.getIcon_url());
        initialValues.put("last_modify", userGroup.getTime());
        initialValues.put("last_access", System.currentTimeMillis());
        return getWritableDatabase().insert(CIRCLELIST, null, initialValues);
    }

    /**
     * 插入单个圈子---更新时间
     * 
     * @param circleid
     *            圈子id
     * @return 插入成功的id
     */
    public synchronized long insertOneCircle(String uid, String circleid) {
        // Stores only the circle id, uid and access time; name, thumbnail and modify time are left
        // to the column defaults.
        ContentValues initialValues = new ContentValues();
        initialValues.put("circle_id", circleid);
        initialValues.put("uid", uid);
        initialValues.put("last_access", System.currentTimeMillis());
        return getWritableDatabase().insert(CIRCLELIST, null, initialValues);
    }

    /**
     * 同步圈子
     */

    public synchronized long syncUserCircles(String uid, UserGroups userGroups) {
        // Reconciles the stored circles for uid with the given list in one transaction. Example:
        // stored ids 1, 2 and 3 with incoming 2 and 4 update 2, insert 4 with the current time as
        // last_access, and delete 1 and 3. Returns the row id of the last insert, or -1 when
        // nothing new was inserted.
        long id = -1;
        if (userGroups == null || userGroups.isEmpty()) {
            return id;
        }
        ContentValues initialValues = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
        Cursor cursor = null;
        List<Long> backups = new ArrayList<Long>();
        try {
            // Collects every stored circle id for uid; any id still in backups after the loop is
            // absent from the incoming list and gets deleted.
            cursor = db.query(CIRCLELIST, null, "uid = ?",
                    new String[]{uid}, null, null, "last_access");
            if (cursor != null && cursor.moveToFirst()) {
                long cId = -1;
                do {
                    cId = cursor.getLong(0);
                    backups.add(cId);
                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (UserGroup userGroup : userGroups.userGroups) {
            initialValues = new ContentValues();
            initialValues.put("circle_id", userGroup.getId());
            initialValues.put("uid", uid);
            initialValues.put("name", userGroup.getName());
            initialValues.put("thumbnail_url", userGroup.getIcon_url());
            initialValues.put("last_modify", userGroup.getTime());

            // isCircleStored queries the same cached database that holds this transaction, so rows
            // inserted earlier in the loop are visible; an id repeated in the input is therefore
            // inserted once and then updated. The update leaves out last_access, so existing rows
            // keep their access time.
            if (!isCircleStored(userGroup.getId(), uid)) {
                initialValues.put("last_access", System.currentTimeMillis());
                id = db.insert(CIRCLELIST, null, initialValues);
            } else {
                db.update(CIRCLELIST, initialValues, "uid=? And circle_id=?",
                        new String[] { uid, String.valueOf(userGroup.getId()) });
                // Long.valueOf makes this remove(Object), which removes by value; passing a
                // primitive int would call remove(int) and remove by index instead.
                backups.remove(Long.valueOf(userGroup.getId()));
            }
        }
        for (Long longId : backups) {
            db.delete(CIRCLELIST, "uid=? And circle_id=?", new String[] { uid,
                    String.valueOf(longId) });
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;

    }

    private boolean isCircleStored(long id, String uid) {
        boolean insert = true;
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(CIRCLELIST, null,
                    "uid=? And circle_id=?",
                    new String[] {uid, String.valueOf(id) }, null, null, null);
            // Returns true when at least one row matches the uid and circle id pair.
            if (cursor != null && cursor.getCount() > 0) {
                insert = true;
            } else
                insert = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return insert;
    }

    /**
     * 更新圈子的时间
     * 
     * @param circleId
     *            圈子id
     * @param val
     *            访问时间
     * @return 更新的行数
     */
    public synchronized long updateOneCircleAccessTime(String uid,
            String circleId, long val) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("last_access", val);
        // Returns the number of rows changed, which is 0 when no row exists for the pair; no row
        // is created.
        return getWritableDatabase().update(CIRCLELIST, initialValues,
                "uid=? And circle_id=?", new String[] {uid,
                        String.valueOf(circleId)});
    }

    /**
     * 获取当前的圈子列表
     * 
     * @return 圈子列表
     */
    public synchronized List<UserGroup> getMyCircleList(String uid) {
        List<UserGroup> resultFormList = new ArrayList<UserGroup>();
        SQLiteDatabase sd = getWritableDatabase();
        UserGroup userGroup = null;
        Cursor cursor = null;
        try {
            // Sorted by ascending last_access, so the least recently accessed circle comes first;
            // an unknown uid gives an empty list.
            cursor = sd.query(CIRCLELIST, null,
                    "uid = ?",new String[]{uid}, null, null, "last_access");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    userGroup = cursorToUserGroup(cursor);
                    resultFormList.add(userGroup);
                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultFormList;
    }

    /**
     * 移出单个圈子
     * 
     * @param circleId
     *            圈子id
     * @return 移除的行数
     */
    public synchronized long removeCircle(String uid, long circleId) {
        return getWritableDatabase().delete(CIRCLELIST,
                "uid=? And circle_id=?", new String[] { uid,
                        String.valueOf(circleId) });
    }

    /**
     * 获取当前圈子的访问时间戳
     */
    public Map<Long, Long> getMyCircleListTs(String uid) {
        Map<Long, Long> resultMap = new HashMap<Long, Long>();
        SQLiteDatabase sd = getWritableDatabase();
        UserGroup userGroup = null;
        Cursor cursor = null;
        try {
            // Maps circle id to last access time. Rows arrive in ascending last_access order, so a
            // circle id stored twice ends up with its latest time.
            cursor = sd.query(CIRCLELIST, null, "uid = ?",
                    new String[]{uid}, null, null, "last_access");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    userGroup = cursorToUserGroup(cursor);
                    resultMap.put(userGroup.getId(),
                            userGroup.getLast_access_time());
                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultMap;
    }

}
