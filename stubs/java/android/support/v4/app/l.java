// Stand-in for the support library's FragmentManager under its obfuscated name l (members in FragmentManager).
package android.support.v4.app;

public class l extends FragmentManager {
    l(android.app.FragmentManager fm) {
        super(fm);
    }
}
