package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tap on the map adds a corner; the screen shows the area that the corners enclose on the
 * Earth's surface. Clear removes the corners.
 */
public class AreaCalculatorActivity extends FeatureActivity {
    private static final double EARTH_RADIUS = 6371009;
    private final List<LatLng> corners = new ArrayList<>();
    private TextView areaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_area, R.string.text_calculate_area);
        areaText = findViewById(R.id.area_text);
        showArea();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> {
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    corners.add(latLng);
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.corner, corners.size())));
                    showArea();
                }
            });
            findViewById(R.id.clear_btn).setOnClickListener(view -> {
                corners.clear();
                googleMap.clear();
                showArea();
            });
        });
    }

    private void showArea() {
        areaText.setText(getString(R.string.area, enclosedArea(corners)));
    }

    /**
     * The area in square metres on a sphere of the Earth's radius, summed from the signed areas of
     * the triangles that each edge makes with the pole; 0 below three corners.
     */
    public static double enclosedArea(List<LatLng> corners) {
        if (corners.size() < 3) {
            return 0;
        }
        double total = 0;
        LatLng previous = corners.get(corners.size() - 1);
        for (LatLng corner : corners) {
            double tangents = Math.tan((Math.PI / 2 - Math.toRadians(corner.latitude)) / 2)
                    * Math.tan((Math.PI / 2 - Math.toRadians(previous.latitude)) / 2);
            double deltaLongitude = Math.toRadians(corner.longitude - previous.longitude);
            total += 2 * Math.atan2(tangents * Math.sin(deltaLongitude), 1 + tangents * Math.cos(deltaLongitude));
            previous = corner;
        }
        return Math.abs(total) * EARTH_RADIUS * EARTH_RADIUS;
    }
}
