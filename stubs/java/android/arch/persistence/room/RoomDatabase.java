// Stand-in for Room's RoomDatabase with its Builder and Callback, on the support SQLite
// stand-ins, which run on android.database.sqlite.
package android.arch.persistence.room;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile android.arch.persistence.db.SupportSQLiteDatabase mDatabase;
    /** Callbacks added through the builder; the app adds none, so this stays null. */
    protected List<Callback> mCallbacks;
    private android.arch.persistence.db.SupportSQLiteOpenHelper mOpenHelper;
    private final InvalidationTracker mInvalidationTracker;
    private boolean mAllowMainThreadQueries;

    public RoomDatabase() {
        mInvalidationTracker = createInvalidationTracker();
    }

    void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mAllowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    protected abstract android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    protected void internalInitInvalidationTracker(android.arch.persistence.db.SupportSQLiteDatabase db) {
        mInvalidationTracker.internalInit(db);
    }

    void assertNotMainThread() {
        if (!mAllowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    public Cursor query(android.arch.persistence.db.SupportSQLiteQuery query) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().query(query);
    }

    public android.arch.persistence.db.SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        mOpenHelper.getWritableDatabase().endTransaction();
    }

    /** Builder: allowMainThreadQueries, fallbackToDestructiveMigration, build. */
    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;
        private boolean requireMigration = true;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public T build() {
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name, new android.arch.persistence.db.SupportSQLiteOpenHelper.Factory(), allowMainThreadQueries,
                    requireMigration);
            T db = Room.getGeneratedImplementation(klass, "_Impl");
            db.init(configuration);
            return db;
        }
    }

    /** Callback: onCreate(db) when the database is created, onOpen(db) when it is opened. */
    public abstract static class Callback {
        public abstract void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db);

        public abstract void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db);
    }
}
