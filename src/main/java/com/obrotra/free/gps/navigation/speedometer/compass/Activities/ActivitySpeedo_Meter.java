package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.util.Locale;

/**
 * The current speed in km/h from the device's location updates.
 */
public class ActivitySpeedo_Meter extends FeatureActivity {
    private LocationManager locationManager;
    private final LocationListener speedListener = location -> ((TextView) findViewById(R.id.speed_text))
            .setText(String.format(Locale.US, "%.1f km/h", location.getSpeed() * 3.6));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_speedometer, R.string.speedometer);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startUpdates() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, speedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(speedListener);
    }
}
