// Stand-in for Room's RoomSQLiteQuery (obfuscated i): a pooled query with typed arguments, bound when it runs.
package android.arch.b.b;

import android.database.sqlite.SQLiteProgram;

import java.util.Map;
import java.util.TreeMap;

public class i implements android.arch.b.a.e {
    private static final TreeMap<Integer, i> sQueryPool = new TreeMap<Integer, i>();

    private final int mCapacity;
    private final Object[] mBindings;
    private String mQuery;
    private int mArgCount;

    private i(int capacity) {
        mCapacity = capacity;
        mBindings = new Object[capacity + 1];
    }

    /** acquire: a pooled query big enough for argumentCount arguments. */
    public static i a(String query, int argumentCount) {
        i sqliteQuery = null;
        synchronized (sQueryPool) {
            Map.Entry<Integer, i> entry = sQueryPool.ceilingEntry(argumentCount);
            if (entry != null) {
                sQueryPool.remove(entry.getKey());
                sqliteQuery = entry.getValue();
            }
        }
        if (sqliteQuery == null) {
            sqliteQuery = new i(argumentCount);
        }
        sqliteQuery.mQuery = query;
        sqliteQuery.mArgCount = argumentCount;
        return sqliteQuery;
    }

    /** bindNull */
    public void a(int index) {
        mBindings[index] = null;
    }

    /** bindLong */
    public void a(int index, long value) {
        mBindings[index] = value;
    }

    /** bindString */
    public void a(int index, String value) {
        mBindings[index] = value;
    }

    /** release: back to the pool. */
    public void b() {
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
