// Stand-in for Room's InvalidationTracker: sets up the modification log table on open
// (the app registers no observers, so the tracked tables are not kept).
package android.arch.persistence.room;

public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, String... tableNames) {
    }

    void internalInit(android.arch.persistence.db.SupportSQLiteDatabase db) {
        db.execSQL("PRAGMA temp_store = MEMORY;");
        db.execSQL("PRAGMA recursive_triggers='ON';");
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log"
                + "(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
    }
}
