// Stand-in for Room's DatabaseConfiguration: what the builder hands to the generated database.
package android.arch.persistence.room;

import android.content.Context;

public class DatabaseConfiguration {
    /** sqliteOpenHelperFactory */
    public final android.arch.persistence.db.SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    /** context */
    public final Context context;
    /** name */
    public final String name;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;

    DatabaseConfiguration(Context context, String name, android.arch.persistence.db.SupportSQLiteOpenHelper.Factory factory, boolean allowMainThreadQueries,
            boolean requireMigration) {
        this.sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = name;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
    }
}
