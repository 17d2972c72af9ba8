/*
 * Shows a location request screen only while fine or coarse location is still missing, and closes
 * at once in onCreate when both are granted. The allow button requests both with request code 1.
 * Any answer closes the screen, whether granted, denied or empty, and nothing is passed back, so
 * whoever opened it has to check the permissions again.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

/**
 * Asks for fine and coarse location, and closes once the answer comes back.
 */
public class PermissionsActivity extends AppCompatActivity {
    /**
     * Index 0 is fine and index 1 is coarse; onCreate checks both entries and the button requests
     * them together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before it is attached, so this screen's resources use the language
        // stored through LocaleHelper.setLanguage; with none stored the context passes through
        // unchanged.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the layout inflates in it.
        setTheme(ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme);
        // Both must be granted to skip the screen; the return keeps setContentView from running on
        // an activity that is already finishing.
        if (ContextCompat.checkSelfPermission(this, LOCATION[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, LOCATION[1]) == PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }
        setContentView(R.layout.activity_permissions);
        findViewById(R.id.allow_btn).setOnClickListener(view -> ActivityCompat.requestPermissions(this, LOCATION, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes whatever the request code or grant arrays hold, including the empty arrays
        // Android delivers when the request is interrupted.
        finish();
    }
}
