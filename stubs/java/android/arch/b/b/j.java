// Stand-in for Room's SharedSQLiteStatement (obfuscated j): one compiled statement reused while not in use.
package android.arch.b.b;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class j {
    private final AtomicBoolean mLock = new AtomicBoolean(false);
    private final f mDatabase;
    private volatile android.arch.b.a.f mStmt;

    public j(f database) {
        mDatabase = database;
    }

    protected abstract String createQuery();

    public android.arch.b.a.f acquire() {
        if (mLock.compareAndSet(false, true)) {
            if (mStmt == null) {
                mStmt = mDatabase.compileStatement(createQuery());
            }
            return mStmt;
        }
        return mDatabase.compileStatement(createQuery());
    }

    public void release(android.arch.b.a.f statement) {
        if (statement == mStmt) {
            mLock.set(false);
        }
    }
}
