/*
 * Robolectric shadow that replaces android.location.Geocoder in any test class that lists it in
 * @Config shadows. Both lookups return one shared static list and ignore coordinates, name and
 * maxResults, and isPresent reports a backend so code that checks it goes on. The list is static
 * and nothing here resets it, so each test assigns it before a screen looks anything up.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The device's geocoder backend in tests: every Geocoder answers with the addresses a test sets. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Replaced whole by LocationScreensTest.open before each screen is built.
     */
    static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        // The listener runs on the calling thread before this method returns.
        listener.onGeocode(addresses);
    }
}
