// Stand-in for Localization Activity's LocalizationActivity: an AppCompatActivity
// shown in the stored language; setLanguage("en") / setLanguage("ar_EG") stores a new language and recreates the activity.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    private Locale shownLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        shownLanguage = LocalizationApplicationDelegate.getLanguage(newBase);
        applyOverrideConfiguration(LocalizationApplicationDelegate.configFor(shownLanguage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen changed the language while this one was in the background.
        if (!shownLanguage.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    public void setLanguage(String language) {
        if (LocalizationApplicationDelegate.setLanguage(this, language)) {
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return LocalizationApplicationDelegate.getLanguage(this);
    }
}
