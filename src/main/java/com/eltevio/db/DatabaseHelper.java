/*
 * Opens the SQLite database "liansheng" at version 1. On first creation it builds a single
 * key/value table. onUpgrade is empty, so existing tables are left unchanged.
 */
package com.eltevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public final static String OSC_DATABASE_NAME = "liansheng";

    public final static String LIANSHENG_DATA_TABLE_NAME = "liansheng_data";

    /**
     * The column order _id, key, value is what LianShengDatabase.query relies on when it reads
     * column index 2.
     */
    public final static String CREATE_LIANSHENG_DATA_TABLE = "create table "
            + LIANSHENG_DATA_TABLE_NAME
            + " (_id integer primary key autoincrement, key varchar(22), value text)";

    public DatabaseHelper(Context cxt) {
        super(cxt, OSC_DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LIANSHENG_DATA_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
