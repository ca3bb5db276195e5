// Stand-in for Room's EntityInsertionAdapter (obfuscated c_2): binds each entity and runs the insert.
package android.arch.b.b;

public abstract class c_2<T> extends j {
    public c_2(f database) {
        super(database);
    }

    protected abstract void bind(android.arch.b.a.f statement, T entity);

    public final void insert(T[] entities) {
        final android.arch.b.a.f stmt = acquire();
        try {
            for (T entity : entities) {
                bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            release(stmt);
        }
    }
}
