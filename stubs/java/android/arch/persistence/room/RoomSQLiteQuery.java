// Stand-in for Room's RoomSQLiteQuery: a pooled query with typed arguments, bound when it runs.
package android.arch.persistence.room;

import android.database.sqlite.SQLiteProgram;

import java.util.Map;
import java.util.TreeMap;

public class RoomSQLiteQuery implements android.arch.persistence.db.SupportSQLiteQuery {
    private static final TreeMap<Integer, RoomSQLiteQuery> sQueryPool = new TreeMap<Integer, RoomSQLiteQuery>();

    private final int mCapacity;
    private final Object[] mBindings;
    private String mQuery;
    private int mArgCount;

    private RoomSQLiteQuery(int capacity) {
        mCapacity = capacity;
        mBindings = new Object[capacity + 1];
    }

    /** acquire: a pooled query big enough for argumentCount arguments. */
    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        RoomSQLiteQuery sqliteQuery = null;
        synchronized (sQueryPool) {
            Map.Entry<Integer, RoomSQLiteQuery> entry = sQueryPool.ceilingEntry(argumentCount);
            if (entry != null) {
                sQueryPool.remove(entry.getKey());
                sqliteQuery = entry.getValue();
            }
        }
        if (sqliteQuery == null) {
            sqliteQuery = new RoomSQLiteQuery(argumentCount);
        }
        sqliteQuery.mQuery = query;
        sqliteQuery.mArgCount = argumentCount;
        return sqliteQuery;
    }

    /** bindNull */
    public void bindNull(int index) {
        mBindings[index] = null;
    }

    /** bindLong */
    public void bindLong(int index, long value) {
        mBindings[index] = value;
    }

    /** bindString */
    public void bindString(int index, String value) {
        mBindings[index] = value;
    }

    /** release: back to the pool. */
    public void release() {
        synchronized (sQueryPool) {
            sQueryPool.put(mCapacity, this);
        }
    }

    @Override
    public String getSql() {
        return mQuery;
    }

    @Override
    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index <= mArgCount; index++) {
            Object value = mBindings[index];
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else {
                program.bindString(index, (String) value);
            }
        }
    }
}
