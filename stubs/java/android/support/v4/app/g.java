// Stand-in for the support library's Fragment under its obfuscated name g (members in Fragment).
package android.support.v4.app;

public class g extends Fragment {
}
