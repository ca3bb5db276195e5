/*
 * Keeps one shared instance whose preferences are rebound to the latest context on every
 * getInstance call. The counter rises by one per recorded press, and remindLater sets it back to
 * zero but leaves the show flag unchanged.
 */
package com.evtedor.college;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts back presses on the main screen and keeps whether the rate prompt may still show, both
 * in the "app_rater" preferences.
 */
class AppRater {

    private static AppRater instance;
    private SharedPreferences prefs;

    private AppRater() {
    }

    static AppRater getInstance(Context context) {
        if (instance == null) {
            instance = new AppRater();
        }
        instance.prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        return instance;
    }

    void recordBackPress() {
        // Reads the current count and writes it plus one; commit stores it before returning.
        prefs.edit().putInt("back_presses", getLaunchCount() + 1).commit();
    }

    int getLaunchCount() {
        return prefs.getInt("back_presses", 0);
    }

    boolean shouldShowRateDialog() {
        return prefs.getBoolean("show_rate_dialog", true);
    }

    void setShowRateDialog(boolean show) {
        prefs.edit().putBoolean("show_rate_dialog", show).commit();
    }

    void remindLater() {
        prefs.edit().putInt("back_presses", 0).commit();
    }
}
