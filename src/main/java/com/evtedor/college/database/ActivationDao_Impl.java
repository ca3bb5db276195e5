/*
 * Implements activation storage on the mint table: the insertion adapter and the shared UPDATE
 * statement are built once and reused, while get acquires a pooled query per call. Every operation
 * identifies a row by its college ID and package ID, and each write runs in its own transaction.
 */
package com.evtedor.college.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class ActivationDao_Impl implements ActivationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ActivationHolder> __insertionAdapterOfActivationHolder;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public ActivationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Maps a holder onto the five columns; nullif turns an id of 0 into NULL so SQLite assigns
        // a new key, e.g. a fresh holder with id 0 gets the next key while id 7 is kept. OR ABORT
        // makes a duplicate key throw.
        this.__insertionAdapterOfActivationHolder = new EntityInsertionAdapter<ActivationHolder>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `mint`(`id`,`collegeID`,`packageID`,`packageStatus`,`hash`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivationHolder value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getCollegeID());
                stmt.bindLong(3, value.getPackageID());
                stmt.bindLong(4, value.getPackageStatus());
                if (value.getHash() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHash());
                }
            }
        };
        // Placeholders are status, hash, package ID, college ID; updateStatus must bind them in
        // exactly this order.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE mint SET packageStatus = (?), hash = (?) WHERE packageID IN (?) AND collegeID IN (?)";
                return _query;
            }
        };
    }

    @Override
    public ActivationHolder get(int userIds, int userPID) {
        final String _sql = "SELECT * FROM mint WHERE collegeID IN (?) AND packageID IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userIds);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userPID);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollegeID = _cursor.getColumnIndexOrThrow("collegeID");
            final int _cursorIndexOfPackageID = _cursor.getColumnIndexOrThrow("packageID");
            final int _cursorIndexOfPackageStatus = _cursor.getColumnIndexOrThrow("packageStatus");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final ActivationHolder _result;
            if(_cursor.moveToFirst()) {
                final int _tmpCollegeID;
                _tmpCollegeID = _cursor.getInt(_cursorIndexOfCollegeID);
                final int _tmpPackageID;
                _tmpPackageID = _cursor.getInt(_cursorIndexOfPackageID);
                // Only the two IDs pass through the constructor; id, status and hash are assigned
                // afterwards, replacing the constructor's default status and null hash.
                _result = new ActivationHolder(_tmpCollegeID,_tmpPackageID);
                _result.id = _cursor.getInt(_cursorIndexOfId);
                final int _tmpPackageStatus;
                _tmpPackageStatus = _cursor.getInt(_cursorIndexOfPackageStatus);
                _result.setPackageStatus(_tmpPackageStatus);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _result.setHash(_tmpHash);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ActivationHolder... aval) {
        // All holders go in one transaction, so if any insert throws, none of them are kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfActivationHolder.insert(aval);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(int userIds, int userPID, int valu, String hash) {
        // The shared statement is released in the finally block so later calls can reuse it; a
        // null hash binds NULL, clearing any stored hash rather than keeping it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) valu);
            _argIndex = 2;
            if (hash == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, hash);
            }
            _argIndex = 3;
            // userPID fills the packageID slot and userIds the collegeID slot, following the
            // query's WHERE order rather than the parameter order.
            _stmt.bindLong(_argIndex, userPID);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, userIds);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }
}
