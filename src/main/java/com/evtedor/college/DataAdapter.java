/*
 * Wraps a DatabaseHelper to work with the subjects and tests_eds tables. createDataBase and
 * openDatabase both return this, so they can be chained to prepare a readable handle. The read
 * methods build SQL text and return cursors, and the write methods pass their arguments straight
 * to the helper. updateEditionIfNewer combines both sides: it reads the stored edition row, then
 * updates or inserts it through the helper.
 */
package com.evtedor.college;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class DataAdapter {
	protected static final String TAG = "DataAdapter";
	
	private final Context context;
	/**
	 * Readable handle set by openDatabase; every query method uses it directly, so openDatabase
	 * must run before any query.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public DataAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
		
	}

	/**
	 * An IOException from the helper is rethrown as an Error rather than an SQLException, so
	 * callers that catch SQLException will not catch it.
	 */
	public DataAdapter createDataBase() throws SQLException {
		try {
			dbHelper.createDatabase();
		} catch (IOException mIOException) {
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataAdapter openDatabase() throws SQLException {

			// The helper opens the database and closes it, then a readable handle is taken.
			// Queries use this handle, while inserts and updates go through dbHelper.
			dbHelper.openDatabase();
			dbHelper.close();
			database = dbHelper.getReadableDatabase();

		return this;
	}

    /**
     * Returns true when at least one subject row has this uni_id, and closes the cursor on both
     * non-null paths.
     */
    public boolean hasSubjectsForUni(int uniId) {
        Cursor mCur;
        try {
            String sql = "SELECT s_id  FROM subjects WHERE uni_id = " + uniId;

            mCur = database.rawQuery(sql, null);
            if (mCur != null) {
                if (mCur.getCount() > 0) {
                    mCur.close();
                    return true;
                }
                mCur.close();
            }
            return false;
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

    }

	/**
	 * clause is appended verbatim after FROM subjects, so it must be empty or a complete clause
	 * such as "WHERE uni_id = 3". A non-empty result comes back on its first row, and the caller
	 * closes the cursor.
	 */
	public Cursor querySubjects(String clause) {
		Cursor myCur;
		try {
			String sql = "SELECT s_id , s_name , totals , correct FROM subjects "+ clause;

			myCur = database.rawQuery(sql, null);
			if (myCur != null && myCur.getCount() > 0) {
				myCur.moveToFirst();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return myCur;

	}

	/**
	 * index 1, 2 or 3 selects a fixed set of four subject ids. A non-empty cursor is left on its
	 * first row, and the caller closes it.
	 */
	public Cursor querySubjectGroup(int index) {
		Cursor myCur;
		try {
			String sql ="";
			if(index==1){
				 sql = "SELECT s_id , s_name , totals , correct FROM subjects WHERE s_id = 2 OR s_id =5 OR s_id =15 OR s_id =6";
			}else if (index==2){
				sql = "SELECT s_id , s_name , totals , correct FROM subjects WHERE s_id = 21 OR s_id =24 OR s_id =19 OR s_id =25";
			}else if(index==3){
				sql = "SELECT s_id , s_name , totals , correct FROM subjects WHERE s_id = 34 OR s_id =37 OR s_id =32 OR s_id =38";
			}

			myCur = database.rawQuery(sql, null);
			if (myCur != null && myCur.getCount() > 0) {
				myCur.moveToFirst();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return myCur;

	}


	/**
	 * Rows come back with the newest year first. moveToFirst also runs on an empty cursor, where
	 * it only returns false, and the caller closes the cursor.
	 */
	public Cursor queryEditionsBySubject(int subjectId) {
		Cursor myCur;
		try {
			String sql = "SELECT s_id , years , ednum , status , ed_result FROM tests_eds WHERE s_id = " + subjectId + " ORDER BY years DESC";

			myCur = database.rawQuery(sql, null);
			if (myCur != null) {
				myCur.moveToFirst();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return myCur;

	}

	/**
	 * Example: if the stored row has version 2 and remoteVersion is 3, the row is updated to
	 * version 3 with result 0. If remoteVersion is 2, the row is left as it is. If no row matches,
	 * one is inserted with status 0, result 0 and version remoteVersion.
	 */
	public void updateEditionIfNewer(int subjectId, int year, int edNumber, int remoteVersion) {
		Cursor mCur;
		try {
			String sql = "SELECT s_id , years , ednum , status , ed_result , version FROM tests_eds WHERE s_id = " + subjectId + " AND years = " + year + " AND ednum = " + edNumber;

			mCur = database.rawQuery(sql, null);

			if (mCur != null && mCur.getCount() > 0) {
				mCur.moveToFirst();
				// The version column is read as text and parsed, so it must hold integer text.
				int existingVersion = Integer.parseInt(mCur.getString(mCur.getColumnIndex("version")));
				if (remoteVersion > existingVersion) {

					dbHelper.updateEdResultAndVersion(subjectId, year, edNumber, 0, remoteVersion);

				}
				mCur.close();
			} else if (mCur != null && mCur.getCount()==0){
				mCur.close();
				insertEdResult(subjectId, year, edNumber, 0, 0, remoteVersion);
			}

		} catch (SQLException mSQLException) {
			throw mSQLException;
		}

	}

	/**
	 * This method and the write methods below go straight to the helper and do not use the
	 * readable handle.
	 */
	public void updateSubjectScore(int subjectId, int totals , int correct) {
		dbHelper.updateSubjectScore(subjectId, totals, correct);
	}

	public void insertEdResult(int subjectId, int year, int ednumber, int status, int ed_result, int remoteVersion) {
        dbHelper.insertTestEd(subjectId, year, ednumber, status, ed_result, remoteVersion);
	}

	public void insertSubject(int subjectId, int cId, String name, int pkg, int uniId, int totals, int correct) {
        dbHelper.insertSubject(subjectId, cId, name, pkg, uniId, totals, correct);
	}

	public void updateEdResult(int subjectId, int year , int ednumber , int result) {
		dbHelper.updateEdResult(subjectId, year, ednumber, result); 

	}

	public void updateEdStatus(int subjectId, int year , int ednumber , int status) {
		dbHelper.updateEdStatus(subjectId, year, ednumber, status);
	}

	/**
	 * Closes through the helper, which owns the handle that openDatabase took.
	 */
	public void close() {
		dbHelper.close();
	}
}
