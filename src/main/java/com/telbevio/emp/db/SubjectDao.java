/*
 * Stores and lists rows of the subject table. clearSubjects empties the table, insertSubject adds
 * one row from separate string arguments, and getAllSubjects maps every row to a Subjectinfo. All
 * three synchronize on the subject table-name string and close the database when done. The
 * constructor opens the database once first, waiting in 500 ms steps while the database reports a
 * lock.
 */
package com.telbevio.emp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SubjectDao {
    protected DatabaseHelper dbHelper;

    public SubjectDao(Context context) {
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

    /**
     * Deletes all subjects in one transaction. On SQLException the transaction stays unmarked and
     * is rolled back, so the table keeps its old rows.
     */
    public void clearSubjects() {
        synchronized (DatabaseHelper.TABLE_SUBJECT) {
            Logger.log("delete start");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                try {
                    db.beginTransaction();
                    String sql = " delete from " + DatabaseHelper.TABLE_SUBJECT;
                    db.execSQL(sql);
                    db.setTransactionSuccessful();

                } catch (SQLException e) {
                    Logger.log("error>>" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
            Logger.log("delete end");
        }
    }

    /**
     * The parameter order puts updateAt before createAuthor. This matches the explicit column list
     * in the insert statement, not the CREATE TABLE order, and the two orders must stay aligned
     * whenever either one changes.
     */
    public void insertSubject(String id, String code, String createAt, String updateAt, String createAuthor, String subjectName, String gradeCode, String version) {
        synchronized (DatabaseHelper.TABLE_SUBJECT) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {

                try {
                    db.beginTransaction();
                    String sql = "insert into " + DatabaseHelper.TABLE_SUBJECT + " (id" + ",code" + ",createAt" + ", update_at" + ",create_author"
                            + ",subjectName" + ",gradeCode" + ",version" + ")values(?,?,?,?,?,?,?,?)";
                    // Arguments bind to the named columns in order. Nothing enforces uniqueness,
                    // so a repeated id adds another row rather than replacing the old one.
                    db.execSQL(sql, new String[] { id, code, createAt, updateAt, createAuthor, subjectName, gradeCode, version });
                    db.setTransactionSuccessful();

                } catch (Exception e) {
                    Logger.log("error>>" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }
                Logger.log("close db");
            }
        }
    }

    /**
     * Returns a new list of all rows in the order SQLite yields them. The list is empty if the
     * table has no rows or the database is not open.
     */
    public List<Subjectinfo> getAllSubjects() {

        List<Subjectinfo> subjectinfos = new ArrayList<Subjectinfo>();

        synchronized (DatabaseHelper.TABLE_SUBJECT) {

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                String selectSql = "select * from " + DatabaseHelper.TABLE_SUBJECT;

                // The selection arguments are null because the statement has no placeholders.
                Cursor cur = db.rawQuery(selectSql, null);
                Logger.log("cur.count>>" + cur.getCount());
                while (cur.moveToNext()) {
                    Subjectinfo subjectinfo = new Subjectinfo();

                    Logger.log("cur next");
                    subjectinfo.setId(cur.getString(cur.getColumnIndex("id")));
                    subjectinfo.setCode(cur.getString(cur.getColumnIndex("code")));
                    subjectinfo.setCreateAt(cur.getString(cur.getColumnIndex("createAt")));
                    subjectinfo.setUpdate_at(cur.getString(cur.getColumnIndex("update_at")));
                    subjectinfo.setCreate_author(cur.getString(cur.getColumnIndex("create_author")));
                    subjectinfo.setSubjectName(cur.getString(cur.getColumnIndex("subjectName")));
                    subjectinfo.setGradeCode(cur.getString(cur.getColumnIndex("gradeCode")));
                    subjectinfo.setVersion(cur.getString(cur.getColumnIndex("version")));

                    subjectinfos.add(subjectinfo);
                }
                cur.close();
                // The database is closed after reading, so every later call reopens it through the
                // helper.
                db.close();
            }
        }
        return subjectinfos;
    }
}
