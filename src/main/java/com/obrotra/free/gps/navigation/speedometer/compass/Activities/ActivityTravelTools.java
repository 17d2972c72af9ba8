package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obrotra.free.gps.navigation.speedometer.compass.R;

/**
 * Trip cost calculator: distance, fuel use per 100 km and fuel price give the fuel needed and the
 * cost of the trip.
 */
public class ActivityTravelTools extends FeatureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_travel_tools, R.string.travel_tool);
        findViewById(R.id.calculate_btn).setOnClickListener(view -> {
            try {
                double fuel = number(R.id.distance_text) * number(R.id.consumption_text) / 100;
                ((TextView) findViewById(R.id.result_text)).setText(getString(R.string.trip_cost, fuel, fuel * number(R.id.price_text)));
            } catch (NumberFormatException e) {
                showMessage(R.string.enter_numbers);
            }
        });
    }

    private double number(int field) {
        return Double.parseDouble(((EditText) findViewById(field)).getText().toString());
    }
}
