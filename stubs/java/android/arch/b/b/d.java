// Stand-in for Room's InvalidationTracker (obfuscated d): knows the tracked tables and sets up the
// modification log table on open (the app registers no observers).
package android.arch.b.b;

import java.util.Locale;

public class d {
    final String[] tableNames;

    public d(f database, String... tableNames) {
        this.tableNames = new String[tableNames.length];
        for (int i = 0; i < tableNames.length; i++) {
            this.tableNames[i] = tableNames[i].toLowerCase(Locale.US);
        }
    }

    void a(android.arch.b.a.b_2 db) {
        db.c("PRAGMA temp_store = MEMORY;");
        db.c("PRAGMA recursive_triggers='ON';");
        db.c("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log"
                + "(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
    }
}
