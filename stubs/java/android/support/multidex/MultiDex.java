// Stand-in for MultiDex. install has nothing to load here: the framework
// (API 21+) loads every dex itself, so, like the library on such VMs, it only logs and returns.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {

    /** install. */
    public static void install(Context context) {
        Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
    }
}
