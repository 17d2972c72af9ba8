/*
 * Read-only view of the same "settings" preferences file that ThemeUtils and LocaleHelper use,
 * with six string entries. Each getter reads its key when called and returns "" for a key never
 * written; nothing in this class writes them.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored strings that the screens read, each "" until set.
 */
public class UserPreferences {
    /**
     * Fetched once in the constructor; the getters still see later writes because they read from
     * it on each call.
     */
    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = ThemeUtils.preferences(context);
    }

    public String getAdKey() {
        return preferences.getString("ad_key", "");
    }

    public String getBannerKey() {
        return preferences.getString("banner_key", "");
    }

    public String getValue() {
        return preferences.getString("value", "");
    }

    public String getDefault() {
        return preferences.getString("default", "");
    }

    public String getFirstValue() {
        return preferences.getString("first_value", "");
    }

    public String getSecondValue() {
        return preferences.getString("second_value", "");
    }
}
