/*
 * Opens the "datasource" database at schema version 1 and creates the metadata and datasource
 * tables from SQL kept in string resources. Errors during creation are logged instead of thrown.
 */
package com.eldatro.gamecenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.GPlusLogUtil;

final class DataSourceSqliteHelper extends SQLiteOpenHelper {

    public DataSourceSqliteHelper(Context context) {
        super(context, "datasource", null, 1);
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(AppContent
                    .getInstance().getResources()
                    .getString(R.string.sql_create_metadata));
            db.execSQL(AppContent
                    .getInstance().getResources()
                    .getString(R.string.sql_create_datasource));
        } catch (Exception e) {
            GPlusLogUtil.e("DataCacheDBHelper", "datasource", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the datasource table, discarding every cached metadata row, and then
        // rebuilds the tables through onCreate.
        db.execSQL("DROP TABLE IF EXISTS datasource");
        onCreate(db);
    }
}
