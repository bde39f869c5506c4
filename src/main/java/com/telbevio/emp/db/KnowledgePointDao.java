/*
 * Reads and writes rows of the knowledge table as KnowledgePoint objects. Each method gets a
 * database from the helper, works under a monitor on the knowledge table-name string, and closes
 * the database before returning, so calls on this table from different threads run one at a time.
 * insertPoint stores an extra gradecode_select value beside the object's fields.
 * queryBySubjectAndGrade filters on that stored value together with subjectCode, so a point is
 * found only under the grade selection it was inserted with.
 */
package com.telbevio.emp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePointDao {

    protected DatabaseHelper  dbHelper;

    /**
     * Opening a writable database here forces onCreate or onUpgrade to run up front. The loop then
     * polls every 500 ms, logging each pass, until the database reports no lock held by another
     * thread or by this one.
     */
    public KnowledgePointDao(Context context) {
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
     * Returns a new list that is empty when no row matches or when the database is not open; it
     * never returns null.
     */
    public List<KnowledgePoint> queryBySubjectAndGrade(String subjectCode, String selectGradecode) {

        List<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();

        synchronized (DatabaseHelper.TABLE_KNOWLEDGE) {

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                // Both values are bound as arguments rather than concatenated, so quotes inside
                // them need no escaping.
                String selectSql = "select * from " + DatabaseHelper.TABLE_KNOWLEDGE + " where subjectCode=? and gradecode_select=?";

                Cursor cur = db.rawQuery(selectSql, new String[] { subjectCode, selectGradecode });
                Logger.log("cur.count>>" + cur.getCount());
                // Each column is looked up by name, so the mapping does not depend on the column
                // order in the table definition. gradecode_select is not copied into the object
                // and serves only as a filter. For example, a point inserted with subjectCode
                // "math" and gradeSelect "7" is returned by queryBySubjectAndGrade("math", "7")
                // but not by queryBySubjectAndGrade("math", "8").
                while (cur.moveToNext()) {
                    KnowledgePoint knowledgePoint = new KnowledgePoint();

                    Logger.log("cur next");
                    knowledgePoint.setId(cur.getString(cur.getColumnIndex("id")));
                    knowledgePoint.setCode(cur.getString(cur.getColumnIndex("code")));
                    knowledgePoint.setCreateAt(cur.getString(cur.getColumnIndex("createAt")));
                    knowledgePoint.setCreate_author(cur.getString(cur.getColumnIndex("create_author")));
                    knowledgePoint.setUpdate_at(cur.getString(cur.getColumnIndex("update_at")));
                    knowledgePoint.setUpdate_author(cur.getString(cur.getColumnIndex("update_author")));
                    knowledgePoint.setName(cur.getString(cur.getColumnIndex("name")));
                    knowledgePoint.setLineCode(cur.getString(cur.getColumnIndex("lineCode")));
                    knowledgePoint.setKnowledgeIndex(cur.getString(cur.getColumnIndex("knowledgeIndex")));
                    knowledgePoint.setParentCode(cur.getString(cur.getColumnIndex("parentCode")));
                    knowledgePoint.setIsleaf(cur.getString(cur.getColumnIndex("isleaf")));
                    knowledgePoint.setTypeCode(cur.getString(cur.getColumnIndex("typeCode")));
                    knowledgePoint.setSubjectCode(cur.getString(cur.getColumnIndex("subjectCode")));
                    knowledgePoint.setGradeCode(cur.getString(cur.getColumnIndex("gradeCode")));
                    knowledgePoint.setIsdel(cur.getString(cur.getColumnIndex("isdel")));
                    knowledgePoint.setVersion(cur.getString(cur.getColumnIndex("version")));
                    knowledgePoint.setKnowId(cur.getString(cur.getColumnIndex("knowId")));
                    knowledgePoint.setQuestionId(cur.getString(cur.getColumnIndex("questionId")));
                    knowledgePoint.setBooktype(cur.getString(cur.getColumnIndex("booktype")));
                    knowledgePoint.setStartStudyTime(cur.getString(cur.getColumnIndex("startStudyTime")));
                    knowledgePoint.setEndStudyTime(cur.getString(cur.getColumnIndex("endStudyTime")));
                    knowledgePoints.add(knowledgePoint);
                }
                // The cursor is closed before the database. Closing the database means the next
                // DAO call reopens it through the helper.
                cur.close();
                db.close();
            }
        }
        return knowledgePoints;
    }

    /**
     * Inserts one row per call without checking for an existing id, so calling this twice with the
     * same point leaves two rows. gradeSelect is stored as gradecode_select, the value
     * queryBySubjectAndGrade later matches.
     */
    public void insertPoint(KnowledgePoint knowledgePoint, String gradeSelect) {
        synchronized (DatabaseHelper.TABLE_KNOWLEDGE) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {

                try {
                    db.beginTransaction();
                    // The column list and the argument array must stay in the same order. The 22
                    // placeholders take the 21 object fields followed by gradeSelect.
                    String sql = "insert into " + DatabaseHelper.TABLE_KNOWLEDGE + " (id" + ",code" + ",createAt" + ",create_author" + ", update_at"
                            + ",update_author" + ",name" + ",lineCode" + ",knowledgeIndex" + ",parentCode" + ",isleaf" + ",typeCode" + ",subjectCode"
                            + ",gradeCode" + ",isdel" + ",version" + ",knowId" + ",questionId" + ",booktype" + ",startStudyTime" + ",endStudyTime"
                            + ",gradecode_select" + ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    db.execSQL(sql,
                            new String[] { knowledgePoint.getId(), knowledgePoint.getCode(), knowledgePoint.getCreateAt(),
                                    knowledgePoint.getCreate_author(), knowledgePoint.getUpdate_at(), knowledgePoint.getUpdate_author(),
                                    knowledgePoint.getName(), knowledgePoint.getLineCode(), knowledgePoint.getKnowledgeIndex(),
                                    knowledgePoint.getParentCode(), knowledgePoint.getIsleaf(), knowledgePoint.getTypeCode(),
                                    knowledgePoint.getSubjectCode(), knowledgePoint.getGradeCode(), knowledgePoint.getIsdel(), knowledgePoint.getVersion(),
                                    knowledgePoint.getKnowId(), knowledgePoint.getQuestionId(), knowledgePoint.getBooktype(),
                                    knowledgePoint.getStartStudyTime(), knowledgePoint.getEndStudyTime(), gradeSelect });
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
}
