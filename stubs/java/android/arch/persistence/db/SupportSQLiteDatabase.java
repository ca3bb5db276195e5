// Stand-in for the support SQLite library's SupportSQLiteDatabase with its framework
// implementation folded in: a wrapper of android.database.sqlite.SQLiteDatabase.
package android.arch.persistence.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SupportSQLiteDatabase {
    final SQLiteDatabase db;

    SupportSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(db.compileStatement(sql));
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    /** Runs the query with its arguments bound by type, as the framework implementation does. */
    public Cursor query(final SupportSQLiteQuery query) {
        return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                query.bindTo(program);
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query.getSql(), new String[0], null);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
