package com.app.core.gps.navigation.speedometer.compass.models;

/**
 * One feature tile: its icon, the key that names the feature and the title shown under the icon.
 */
public class CategoryItem {
    private final int icon;
    private final String key;
    private final String title;

    public CategoryItem(int icon, String key, String title) {
        this.icon = icon;
        this.key = key;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
