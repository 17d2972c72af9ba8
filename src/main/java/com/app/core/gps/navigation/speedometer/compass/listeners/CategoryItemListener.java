package com.app.core.gps.navigation.speedometer.compass.listeners;

/**
 * Told which feature tile was tapped, by its key.
 */
public interface CategoryItemListener {
    void onItemClick(String key);
}
