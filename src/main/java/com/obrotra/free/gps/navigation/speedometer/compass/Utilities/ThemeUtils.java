package com.obrotra.free.gps.navigation.speedometer.compass.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user's settings that every screen reads: dark or light theme, which tutorials still show, and
 * the key that the user's saved routes are stored under.
 */
public class ThemeUtils {

    /**
     * This one "settings" file backs the theme, tutorial flags, user key, language and every
     * UserPreferences getter.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isDarkTheme(Context context) {
        return preferences(context).getBoolean("dark_theme", false);
    }

    public static void setDarkTheme(Context context, boolean dark) {
        preferences(context).edit().putBoolean("dark_theme", dark).apply();
    }

    /** True until setTutorialShown was called with false for that tutorial number. */
    public static boolean shouldShowTutorial(Context context, String number) {
        return preferences(context).getBoolean("tutorial_" + number, true);
    }

    /**
     * The flag is stored as given, so passing true brings a hidden tutorial back.
     */
    public static void setTutorialShown(Context context, String number, boolean show) {
        preferences(context).edit().putBoolean("tutorial_" + number, show).apply();
    }

    /** One random key, made on first use and kept. */
    public static String getUserKey(Context context) {
        // apply() saves in the background, but later reads in this process see the new key at
        // once.
        String key = preferences(context).getString("user_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            preferences(context).edit().putString("user_key", key).apply();
        }
        return key;
    }
}
