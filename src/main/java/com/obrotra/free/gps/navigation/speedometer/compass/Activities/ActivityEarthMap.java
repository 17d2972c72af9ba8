package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.os.Bundle;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.obrotra.free.gps.navigation.speedometer.compass.R;

/**
 * Earth map ("isMap" true): the earth in satellite view. Live traffic ("isMap" false): the map with
 * its traffic layer. The camera starts at the device's last fix when there is one.
 */
public class ActivityEarthMap extends FeatureActivity implements OnMapReadyCallback {
    private boolean isMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMap = getIntent().getBooleanExtra("isMap", true);
        setUpScreen(R.layout.activity_map, isMap ? R.string.earth_map : R.string.live_traffic);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (isMap) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setTrafficEnabled(true);
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), isMap ? 4 : 15));
            }
        });
    }
}
