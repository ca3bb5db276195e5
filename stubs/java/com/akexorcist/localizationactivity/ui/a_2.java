// Stand-in for Localization Activity's LocalizationActivity (obfuscated ui.a): an AppCompatActivity
// shown in the stored language; a("en") / a("ar_EG") stores a new language and recreates the activity.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.akexorcist.localizationactivity.a.c_2;

import java.util.Locale;

public class a_2 extends AppCompatActivity {
    private Locale shownLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        shownLanguage = c_2.getLanguage(newBase);
        applyOverrideConfiguration(c_2.configFor(shownLanguage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen changed the language while this one was in the background.
        if (!shownLanguage.equals(l())) {
            recreate();
        }
    }

    public void a(String language) {
        if (c_2.setLanguage(this, language)) {
            recreate();
        }
    }

    public Locale l() {
        return c_2.getLanguage(this);
    }
}
