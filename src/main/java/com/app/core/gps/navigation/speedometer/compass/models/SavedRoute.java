package com.app.core.gps.navigation.speedometer.compass.models;

import android.net.Uri;

/**
 * A saved route: where it starts, where it goes, and the database key it is stored under.
 */
public class SavedRoute {
    public String key;
    public String start;
    public String destination;

    public SavedRoute() {
    }

    public SavedRoute(String key, String start, String destination) {
        this.key = key;
        this.start = start;
        this.destination = destination;
    }

    /** The directions from start to destination in a maps app. */
    public Uri directionsUri() {
        return Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + Uri.encode(start)
                + "&destination=" + Uri.encode(destination));
    }
}
