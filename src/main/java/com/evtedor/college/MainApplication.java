package com.evtedor.college;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.evtedor.college.database.AppDatabase;
import com.onesignal.bb;

public class MainApplication extends Application {
    com.akexorcist.localizationactivity.a.c_2 localizationDelegate = new com.akexorcist.localizationactivity.a.c_2(this);

    /**
     * Static and assigned only in onCreate, so it is null until the Application starts.
     * MainActivity uses it directly.
     */
    public static AppDatabase appDatabase;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localizationDelegate.b(base));
        android.support.e.a_2.a(this);
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.c(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localizationDelegate.a(this);
    }

    @Override
    public void onCreate() {
        // Built before super.onCreate, so the database exists before anything else in onCreate
        // runs.
        appDatabase = android.arch.b.b.e.a(getApplicationContext(), AppDatabase.class, "college").b().a().c();

        super.onCreate();

        bb.b(this).a(bb.n.Notification).a(true).a();
    }
}
