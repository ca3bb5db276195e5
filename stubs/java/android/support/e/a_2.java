// Stand-in for MultiDex (obfuscated name a_2). install has nothing to load here: the framework
// (API 21+) loads every dex itself, so, like the library on such VMs, it only logs and returns.
package android.support.e;

import android.content.Context;
import android.util.Log;

public class a_2 {

    /** install. */
    public static void a(Context context) {
        Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
    }
}
