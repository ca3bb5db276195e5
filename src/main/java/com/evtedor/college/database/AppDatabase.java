package com.evtedor.college.database;

import android.arch.b.b.f;

/**
 * Exposes one DAO per table. The implementation creates each one once and caches it.
 */
public abstract class AppDatabase extends f {
    public abstract BookmarkDao bookmarkDao();
    public abstract ActivationDao activationDao();

}
