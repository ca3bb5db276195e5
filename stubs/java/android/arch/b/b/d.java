// Stand-in for Room's InvalidationTracker (obfuscated d): sets up the modification log table on open
// (the app registers no observers, so the tracked tables are not kept).
package android.arch.b.b;

public class d {
    public d(f database, String... tableNames) {
    }

    void a(android.arch.b.a.b_2 db) {
        db.c("PRAGMA temp_store = MEMORY;");
        db.c("PRAGMA recursive_triggers='ON';");
        db.c("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log"
                + "(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
    }
}
