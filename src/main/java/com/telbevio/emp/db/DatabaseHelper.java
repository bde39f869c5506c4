/*
 * Defines the SQLite schema used by the DAOs in this package: a subject table, a knowledge table
 * and a permission table. The table names are public constants, so the DAOs build their SQL from
 * them and lock on the same strings. SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when the stored version is below DATABASE_VERSION. An upgrade rebuilds the schema by dropping
 * two tables and re-running onCreate.
 */
package com.telbevio.emp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME    = "iwrong_db";

    /**
     * Raising this number makes the next open run onUpgrade, which discards every row in the
     * subject and knowledge tables.
     */
    private static final int    DATABASE_VERSION = 4;

    public static final String  TABLE_SUBJECT    = "SUBJECT_TABLE";

    public static final String  TABLE_KNOWLEDGE  = "KNOWLEDGE_TABLE";

    public static final String  TABLE_EXPERT_PERMISS  = "expert_permiss_table";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.v("database", ">>DataBaseHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("database", ">>onCreate");
        // Every column here and in the knowledge table is VARCHAR text, so callers pass and read
        // strings only. No primary key is declared, so inserting the same id twice stores two
        // rows.
        db.execSQL("CREATE TABLE " + TABLE_SUBJECT + "(id\t\tVARCHAR(30)\t" + ",code \tVARCHAR(30)" + ",createAt \tVARCHAR(30)"
                + ",update_at \tVARCHAR(30)" + ",create_author \tVARCHAR(30)" + ",subjectName \tVARCHAR(50)" + ",gradeCode \tVARCHAR(50)"
                + ",version \tVARCHAR(50))");

        db.execSQL("CREATE TABLE " + TABLE_KNOWLEDGE + "(id\t\tVARCHAR(30)\t" + ",code \tVARCHAR(30)" + ",createAt \tVARCHAR(30)"
                + ",create_author \tVARCHAR(30)" + ",update_at \tVARCHAR(30)" + ",update_author \tVARCHAR(30)" + ",name \tVARCHAR(30)"
                + ",lineCode \tVARCHAR(30)" + ",knowledgeIndex \tVARCHAR(30)" + ",parentCode \tVARCHAR(30)" + ",isleaf \tVARCHAR(30)"
                + ",typeCode \tVARCHAR(30)" + ",subjectCode \tVARCHAR(30)" + ",gradeCode \tVARCHAR(30)" + ",isdel \tVARCHAR(30)"
                + ",version \tVARCHAR(30)" + ",knowId \tVARCHAR(30)" + ",questionId \tVARCHAR(30)" + ",booktype \tVARCHAR(30)"
                + ",startStudyTime \tVARCHAR(30)" + ",endStudyTime \tVARCHAR(30)" + ",gradecode_select \tVARCHAR(30))");

        // IF NOT EXISTS matters because onUpgrade does not drop this table. When onCreate is
        // re-run during an upgrade, the permission table and its rows are kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXPERT_PERMISS + "(id INTEGER,userId INTEGER,subjectId INTEGER,gradeId INTEGER"
                + ",createDate INTEGER,expiryDate INTEGER,version INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both drops must run before onCreate, because its first two CREATE TABLE statements lack
        // IF NOT EXISTS and would fail if the tables still existed.
        db.execSQL("DROP TABLE IF  EXISTS " + TABLE_SUBJECT);
        db.execSQL("DROP TABLE IF  EXISTS " + TABLE_KNOWLEDGE);
        Log.v("database", ">>onUpgrade");
        onCreate(db);
    }

}
