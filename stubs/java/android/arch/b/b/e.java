// Stand-in for Room's Room class (obfuscated e): databaseBuilder and the lookup of the generated <Database>_Impl.
package android.arch.b.b;

import android.content.Context;

public class e {
    /** databaseBuilder */
    public static <T extends f> f.a<T> a(Context context, Class<T> klass, String name) {
        return new f.a<T>(context, klass, name);
    }

    @SuppressWarnings("unchecked")
    static <T> T getGeneratedImplementation(Class<T> klass, String suffix) {
        String implName = klass.getName() + suffix;
        try {
            return (T) Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". "
                    + implName + " does not exist", ex);
        }
    }
}
