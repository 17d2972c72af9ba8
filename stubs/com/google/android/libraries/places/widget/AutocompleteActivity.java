// Stand-in for the Google Places SDK's search screen: looks the typed text up with the device's
// Geocoder and returns the first match, or says that nothing was found.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Looks the typed text up with the device's Geocoder only when Search is pressed, and returns the
 * first match's feature name (or the typed text) with its coordinates, unlike the Places SDK,
 * which lists suggestions while typing.
 */
public class AutocompleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint("Search a place");
        Button search = new Button(this);
        search.setText("Search");
        TextView status = new TextView(this);
        layout.addView(query);
        layout.addView(search);
        layout.addView(status);
        setContentView(layout);
        search.setOnClickListener(view -> {
            String text = query.getText().toString();
            new Geocoder(this).getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> {
                        if (addresses.isEmpty()) {
                            status.setText("Nothing found");
                            return;
                        }
                        Address address = addresses.get(0);
                        setResult(RESULT_OK, new Intent()
                                .putExtra("name", address.getFeatureName() != null ? address.getFeatureName() : text)
                                .putExtra("latitude", address.getLatitude())
                                .putExtra("longitude", address.getLongitude()));
                        finish();
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> status.setText("Nothing found"));
                }
            });
        });
    }
}
