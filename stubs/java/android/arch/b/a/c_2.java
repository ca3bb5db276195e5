// Stand-in for the support SQLite library's SupportSQLiteOpenHelper (obfuscated c_2) with its framework
// implementation folded in: an android.database.sqlite.SQLiteOpenHelper that hands its events to a callback.
package android.arch.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 {
    private final SQLiteOpenHelper helper;
    private android.arch.b.a.b_2 wrapped;

    c_2(b_2 configuration) {
        final a callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    public android.arch.b.a.b_2 getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized android.arch.b.a.b_2 wrap(SQLiteDatabase db) {
        if (wrapped == null || wrapped.db != db) {
            wrapped = new android.arch.b.a.b_2(db);
        }
        return wrapped;
    }

    /** Callback: the schema version and the open events. */
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void onCreate(android.arch.b.a.b_2 db);

        public abstract void onUpgrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onDowngrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(android.arch.b.a.b_2 db);
    }

    /** Configuration: context, file name and callback; a(context) starts its builder. */
    public static class b_2 {
        final Context context;
        final String name;
        final c_2.a callback;

        b_2(Context context, String name, c_2.a callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static b_2.a a(Context context) {
            return new b_2.a(context);
        }

        public static class a {
            private final Context context;
            private String name;
            private c_2.a callback;

            a(Context context) {
                this.context = context;
            }

            public a a(String name) {
                this.name = name;
                return this;
            }

            public a a(c_2.a callback) {
                this.callback = callback;
                return this;
            }

            public b_2 a() {
                return new b_2(context, name, callback);
            }
        }
    }

    /** Factory: builds the helper for a configuration. */
    public static class c {
        public c_2 a(b_2 configuration) {
            return new c_2(configuration);
        }
    }
}
