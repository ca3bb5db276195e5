/*
 * Sets up app-wide services. A localization delegate wraps the base and application contexts so
 * the chosen language applies everywhere, and multidex is installed. onCreate builds the Room
 * database kept in the static appDatabase field and starts OneSignal notifications.
 */
package com.evtedor.college;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.evtedor.college.database.AppDatabase;
import com.onesignal.OneSignal;

public class MainApplication extends Application {
    LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

    public static AppDatabase appDatabase;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
        MultiDex.install(this);
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localizationDelegate.onConfigurationChanged(this);
    }

    @Override
    public void onCreate() {
        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // and recreates the tables. allowMainThreadQueries lets DAO calls, such as MainActivity's
        // inserts, run on the UI thread.
        appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "college").fallbackToDestructiveMigration().allowMainThreadQueries().build();

        super.onCreate();

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
    }
}
