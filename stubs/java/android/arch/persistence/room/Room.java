// Stand-in for Room's Room class: databaseBuilder and the lookup of the generated <Database>_Impl.
package android.arch.persistence.room;

import android.content.Context;

public class Room {
    /** databaseBuilder */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<T>(context, klass, name);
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
