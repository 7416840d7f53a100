/*
 * Provides a string key/value store over the liansheng_data table. insert, delete and update each
 * open the writable database, run one statement with bound arguments, and close it. query returns
 * the value of the first row whose key matches. save picks update or insert by counting matching
 * rows.
 */
package com.eltevio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class LianShengDatabase {

    private final DatabaseHelper dbHelper;

    public LianShengDatabase(Context cxt) {
        dbHelper = new DatabaseHelper(cxt);
    }

    public void insert(String key, String value) {
        // key has no unique constraint, so inserting a key that already exists adds a second row;
        // save checks first.
        String insertHql = "insert into " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME + "(key, value) values(?, ?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(insertHql, new String[]{key, value});
        db.close();
    }

    public void delete(String key) {
        String deleteHql = "delete from " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME + " where key=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(deleteHql, new String[]{key});
        db.close();
    }

    public void update(String key, String value) {
        String updateHql = "update " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME + " set value=? where key=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The argument order value, key matches the two placeholders in the statement.
        db.execSQL(updateHql, new String[]{value, key});
        db.close();
    }

    public String query(String key) {
        String sql = "select * from " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME + " where key = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(key)});
        // Returned as an empty string when no row matches the key.
        String value = "";
        if (cursor.moveToFirst()) {
            // Index 2 is the value column, given select * and the column order _id, key, value.
            value = cursor.getString(2);
        }
        if (!cursor.isClosed())
            cursor.close();
        db.close();
        return value;
    }

    public void save(String key, String value) {
        // A count of 0 leads to an insert. A count of 1 or more leads to an update, which rewrites
        // every row with that key.
        if(DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), DatabaseHelper.LIANSHENG_DATA_TABLE_NAME, "key=?", new String[]{key}) > 0)
            update(key, value);
        else
            insert(key, value);
    }

    public void destroy() {
        dbHelper.close();
    }
}
