/*
 * Empties the permission table inside one transaction, holding a monitor on the table-name
 * constant so the delete does not interleave with other code that synchronizes on the same string.
 * The constructor opens the database once, which creates or upgrades the schema first.
 */
package com.telbevio.emp.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.telbevio.emp.utils.Logger;

public class ExpertPermissDao {

    protected DatabaseHelper  dbHelper;

    public ExpertPermissDao(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.log("isDbLockedByOtherThreads true");
            }
        }
    }

    public void clearPermissions() {
        // The lock object is the interned table-name string, so every class that synchronizes on
        // this constant shares one monitor.
        synchronized (DatabaseHelper.TABLE_EXPERT_PERMISS) {
            Logger.log("delete start");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                try {
                    db.beginTransaction();
                    String sql = " delete from " + DatabaseHelper.TABLE_EXPERT_PERMISS;
                    db.execSQL(sql);
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    Logger.log("error>>" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    // The database is closed after each call; the next getWritableDatabase reopens
                    // it.
                    db.close();
                }
            }
            Logger.log("delete end");
        }
    }
}
