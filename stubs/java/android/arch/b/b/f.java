// Stand-in for Room's RoomDatabase (obfuscated f) with its Builder (a) and Callback (b_2), on the support SQLite
// stand-ins, which run on android.database.sqlite.
package android.arch.b.b;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.List;

public abstract class f {
    protected volatile android.arch.b.a.b_2 mDatabase;
    /** Callbacks added through the builder; the app adds none, so this stays null. */
    protected List<b_2> mCallbacks;
    private android.arch.b.a.c_2 mOpenHelper;
    private final d mInvalidationTracker;
    private boolean mAllowMainThreadQueries;

    public f() {
        mInvalidationTracker = createInvalidationTracker();
    }

    void init(a_2 configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mAllowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    protected abstract android.arch.b.a.c_2 createOpenHelper(a_2 configuration);

    protected abstract d createInvalidationTracker();

    protected void internalInitInvalidationTracker(android.arch.b.a.b_2 db) {
        mInvalidationTracker.a(db);
    }

    void assertNotMainThread() {
        if (!mAllowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    public Cursor query(android.arch.b.a.e query) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().query(query);
    }

    public android.arch.b.a.f compileStatement(String sql) {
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

    /** Builder: a() allowMainThreadQueries, b() fallbackToDestructiveMigration, c() build. */
    public static class a<T extends f> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;
        private boolean requireMigration = true;

        a(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public a<T> a() {
            allowMainThreadQueries = true;
            return this;
        }

        public a<T> b() {
            requireMigration = false;
            return this;
        }

        public T c() {
            a_2 configuration = new a_2(context, name, new android.arch.b.a.c_2.c(), allowMainThreadQueries,
                    requireMigration);
            T db = e.getGeneratedImplementation(klass, "_Impl");
            db.init(configuration);
            return db;
        }
    }

    /** Callback: a(db) when the database is created, b(db) when it is opened. */
    public abstract static class b_2 {
        public abstract void a(android.arch.b.a.b_2 db);

        public abstract void b(android.arch.b.a.b_2 db);
    }
}
