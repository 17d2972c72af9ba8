package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.location.LocationServices;
import com.obrotra.free.gps.navigation.speedometer.compass.R;

/**
 * A list of place kinds; a tap searches a maps app for that kind around the last fix.
 */
public class ActivityNear_By_Places extends FeatureActivity {
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_list, R.string.nearby_places);
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        String[] kinds = getResources().getStringArray(R.array.place_kinds);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kinds));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(kinds[position])))));
    }
}
