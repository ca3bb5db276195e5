/*
 * Room database exposing the bookmark and activation DAOs for callers to obtain.
 */
package com.evtedor.college.database;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract BookmarkDao bookmarkDao();
    public abstract ActivationDao activationDao();

}
