// Stand-in for the support library's FragmentActivity: an android.app.Activity whose support
// fragment manager wraps the framework FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private l fragments;

    public l f() {
        if (fragments == null) {
            fragments = new l(getFragmentManager());
        }
        return fragments;
    }

    public FragmentManager getSupportFragmentManager() {
        return f();
    }
}
