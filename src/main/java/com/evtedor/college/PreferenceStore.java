/*
 * Wraps the app's default shared preferences: every put goes into one editor, made on first use
 * and kept, and nothing is written until commit, which saves synchronously. Reads go straight to
 * the preferences, so a value put but not yet committed is not seen by the getters.
 */
package com.evtedor.college;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class PreferenceStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }

        return editor;
    }

    void commit() {
        getEditor().commit();
    }

    void putInt(String key, int value) {
        getEditor().putInt(key, value);
    }

    void putString(String key, String value) {
        getEditor().putString(key, value);
    }

    void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
