// Stand-in for the support SQLite library's SupportSQLiteQuery: SQL text plus its bound arguments.
package android.arch.persistence.db;

import android.database.sqlite.SQLiteProgram;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SQLiteProgram program);
}
