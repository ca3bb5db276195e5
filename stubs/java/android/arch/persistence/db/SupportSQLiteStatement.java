// Stand-in for the support SQLite library's SupportSQLiteStatement with its framework
// implementation folded in: a wrapper of android.database.sqlite.SQLiteStatement.
package android.arch.persistence.db;

import android.database.sqlite.SQLiteStatement;

public class SupportSQLiteStatement {
    private final SQLiteStatement statement;

    SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
