// Stand-in for the support library's FragmentManager (obfuscated alias l): wraps the framework
// android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public s a() {
        return new s(fm.beginTransaction());
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }

    public void b() {
        fm.popBackStack();
    }

    public int d() {
        return fm.getBackStackEntryCount();
    }
}
