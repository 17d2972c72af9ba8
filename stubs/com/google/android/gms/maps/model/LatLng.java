// Stand-in for Google Maps' point: f is the latitude, g the longitude, in degrees.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double f;
    public final double g;

    public LatLng(double latitude, double longitude) {
        f = latitude;
        g = longitude;
    }
}
