package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

/**
 * Driving route: starts turn-by-turn driving to the typed destination. Its tutorial shows on the
 * first visit only.
 */
public class ActivityDrivingRoute extends FeatureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_driving_route, R.string.driving_route);
        if (ThemeUtils.shouldShowTutorial(this, "1")) {
            Intent intent = new Intent(this, ActivityIntro.class);
            intent.putExtra("tutorialNumber", 1);
            startActivity(intent);
            ThemeUtils.setTutorialShown(this, "1", false);
        }
        EditText destinationText = findViewById(R.id.destination_text);
        findViewById(R.id.go_btn).setOnClickListener(view -> {
            String destination = destinationText.getText().toString().trim();
            if (destination.isEmpty()) {
                showMessage(R.string.fill_fields);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(destination) + "&mode=d")));
            }
        });
    }
}
