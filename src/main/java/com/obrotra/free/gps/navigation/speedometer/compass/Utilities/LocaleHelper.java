package com.obrotra.free.gps.navigation.speedometer.compass.Utilities;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language the user picked on the language screen to a screen's resources.
 */
public class LocaleHelper {

    /**
     * This only affects contexts wrapped from now on. Screens already open keep their language.
     */
    public static void setLanguage(Context context, String language) {
        ThemeUtils.preferences(context).edit().putString("language", language).apply();
    }

    /** A context whose configuration carries the picked language; the same context when none is picked. */
    public static Context wrap(Context context) {
        String language = ThemeUtils.preferences(context).getString("language", null);
        if (language == null) {
            return context;
        }
        // The configuration is copied so the context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The stored code is used as a bare language, with no country part.
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
