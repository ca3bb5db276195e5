// Stand-in for the support library's FragmentTransaction under its obfuscated name s (members in FragmentTransaction).
package android.support.v4.app;

public class s extends FragmentTransaction {
    s(android.app.FragmentTransaction t) {
        super(t);
    }
}
