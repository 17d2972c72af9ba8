package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.core.gps.navigation.speedometer.compass.models.SavedRoute;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

/**
 * Route finder: shows the directions between a start and a destination, or saves the route under
 * the user's key, where the saved routes screen lists it.
 */
public class FindRouteActivity extends FeatureActivity {
    private EditText startText;
    private EditText destinationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_find_route, R.string.route_finder);
        startText = findViewById(R.id.start_text);
        destinationText = findViewById(R.id.destination_text);
        findViewById(R.id.show_btn).setOnClickListener(view -> {
            SavedRoute route = typedRoute();
            if (route != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, route.directionsUri()));
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(view -> {
            SavedRoute route = typedRoute();
            if (route != null) {
                DatabaseReference routeRef = FirebaseDatabase.getInstance().getReference("savedRoutes").child(ThemeUtils.getUserKey(this)).push();
                route.key = routeRef.getKey();
                routeRef.setValue(route);
                showMessage(R.string.route_saved);
            }
        });
    }

    /** The typed route, or null with a message when a field is empty. */
    private SavedRoute typedRoute() {
        String start = startText.getText().toString().trim();
        String destination = destinationText.getText().toString().trim();
        if (start.isEmpty() || destination.isEmpty()) {
            showMessage(R.string.fill_fields);
            return null;
        }
        return new SavedRoute(null, start, destination);
    }
}
