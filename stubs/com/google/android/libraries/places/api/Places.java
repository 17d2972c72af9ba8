// Stand-in for the Google Places SDK's entry point; the place search runs on the device's Geocoder,
// so the key is only kept.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {
    private static String apiKey;

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    /**
     * Gives no client, unlike the Places SDK, which returns a PlacesClient.
     */
    public static void createClient(Context context) {
    }
}
