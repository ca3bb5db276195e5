// Stand-in for Room's EntityDeletionOrUpdateAdapter (obfuscated b_2): binds one entity and runs the delete/update.
package android.arch.b.b;

public abstract class b_2<T> extends j {
    public b_2(f database) {
        super(database);
    }

    protected abstract void bind(android.arch.b.a.f statement, T entity);

    /** Returns the number of rows changed. */
    public final int handle(T entity) {
        final android.arch.b.a.f stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.a();
        } finally {
            release(stmt);
        }
    }
}
