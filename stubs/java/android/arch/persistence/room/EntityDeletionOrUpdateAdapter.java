// Stand-in for Room's EntityDeletionOrUpdateAdapter: binds one entity and runs the delete/update.
package android.arch.persistence.room;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(android.arch.persistence.db.SupportSQLiteStatement statement, T entity);

    /** Returns the number of rows changed. */
    public final int handle(T entity) {
        final android.arch.persistence.db.SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }
}
