// Stand-in for Room's EntityInsertionAdapter: binds each entity and runs the insert.
package android.arch.persistence.room;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(android.arch.persistence.db.SupportSQLiteStatement statement, T entity);

    public final void insert(T[] entities) {
        final android.arch.persistence.db.SupportSQLiteStatement stmt = acquire();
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
