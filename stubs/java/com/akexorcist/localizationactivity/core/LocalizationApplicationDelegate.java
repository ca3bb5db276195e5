// Stand-in for Localization Activity's LocalizationApplicationDelegate: keeps the
// chosen language in preferences and applies its Locale to contexts and configurations.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private static final String PREFS = "localization";
    private static final String KEY = "language";

    private final Application application;

    public LocalizationApplicationDelegate(Application application) {
        this.application = application;
    }

    /** attachBaseContext: the base context with the stored language applied. */
    public Context attachBaseContext(Context base) {
        return localized(base);
    }

    /** getApplicationContext: the application context with the stored language applied. */
    public Context getApplicationContext(Context applicationContext) {
        return localized(applicationContext);
    }

    /** onConfigurationChanged: puts the stored language back into the application's resources. */
    public void onConfigurationChanged(Context context) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(getLanguage(application));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Context localized(Context context) {
        Locale locale = getLanguage(context);
        if (locale.equals(context.getResources().getConfiguration().getLocales().get(0))) {
            return context;
        }
        return context.createConfigurationContext(configFor(locale));
    }

    /** A configuration that overrides only the locale (and with it the layout direction). */
    public static Configuration configFor(Locale locale) {
        Configuration config = new Configuration();
        config.setLocale(locale);
        return config;
    }

    /** The stored language, English when none was chosen; "ar_EG" reads as Arabic (Egypt). */
    public static Locale getLanguage(Context context) {
        String[] parts = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY, "en").split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** Stores the language; returns true when it differs from the stored one. */
    public static boolean setLanguage(Context context, String language) {
        if (getLanguage(context).toString().equals(language)) {
            return false;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).commit();
        return true;
    }
}
