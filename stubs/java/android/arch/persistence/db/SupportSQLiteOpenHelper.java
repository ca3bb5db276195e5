// Stand-in for the support SQLite library's SupportSQLiteOpenHelper with its framework
// implementation folded in: an android.database.sqlite.SQLiteOpenHelper that hands its events to a callback.
package android.arch.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;
    private android.arch.persistence.db.SupportSQLiteDatabase wrapped;

    SupportSQLiteOpenHelper(Configuration configuration) {
        final Callback callback = configuration.callback;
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

    public android.arch.persistence.db.SupportSQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized android.arch.persistence.db.SupportSQLiteDatabase wrap(SQLiteDatabase db) {
        if (wrapped == null || wrapped.db != db) {
            wrapped = new android.arch.persistence.db.SupportSQLiteDatabase(db);
        }
        return wrapped;
    }

    /** Callback: the schema version and the open events. */
    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db);

        public abstract void onUpgrade(android.arch.persistence.db.SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onDowngrade(android.arch.persistence.db.SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db);
    }

    /** Configuration: context, file name and callback; builder(context) starts its builder. */
    public static class Configuration {
        final Context context;
        final String name;
        final SupportSQLiteOpenHelper.Callback callback;

        Configuration(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Configuration.Builder builder(Context context) {
            return new Configuration.Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String name;
            private SupportSQLiteOpenHelper.Callback callback;

            Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(SupportSQLiteOpenHelper.Callback callback) {
                this.callback = callback;
                return this;
            }

            public Configuration build() {
                return new Configuration(context, name, callback);
            }
        }
    }

    /** Factory: builds the helper for a configuration. */
    public static class Factory {
        public SupportSQLiteOpenHelper create(Configuration configuration) {
            return new SupportSQLiteOpenHelper(configuration);
        }
    }
}
