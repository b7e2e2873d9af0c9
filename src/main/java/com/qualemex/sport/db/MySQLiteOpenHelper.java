/*
 * On any schema version change, every table is dropped and recreated from the current schema, so
 * stored rows are discarded instead of migrated. Table creation on a fresh database is left to
 * DaoMaster.OpenHelper.
 */
package com.qualemex.sport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库打开帮助类：新建时由 DaoMaster 建表；升级时按当前 schema 重建所有表
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}
