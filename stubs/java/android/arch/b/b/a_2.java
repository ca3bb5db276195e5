// Stand-in for Room's DatabaseConfiguration (obfuscated a_2): what the builder hands to the generated database.
package android.arch.b.b;

import android.content.Context;

public class a_2 {
    /** sqliteOpenHelperFactory */
    public final android.arch.b.a.c_2.c a;
    /** context */
    public final Context b;
    /** name */
    public final String c;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;

    a_2(Context context, String name, android.arch.b.a.c_2.c factory, boolean allowMainThreadQueries,
            boolean requireMigration) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
    }
}
