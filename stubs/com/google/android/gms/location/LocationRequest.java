// Stand-in for Google Play services' location request; the settings check asks only whether
// location is on, so it carries nothing.
package com.google.android.gms.location;

public class LocationRequest {
}
