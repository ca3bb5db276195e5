// Stand-in for the support SQLite library's SupportSQLiteQuery (obfuscated e): SQL text plus its bound arguments.
package android.arch.b.a;

import android.database.sqlite.SQLiteProgram;

public interface e {
    String getSql();

    void bindTo(SQLiteProgram program);
}
