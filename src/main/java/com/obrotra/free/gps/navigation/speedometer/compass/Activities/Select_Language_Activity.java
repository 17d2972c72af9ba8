package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;

/**
 * Picks the app's language. Opened from the home grid, it then restarts from MainActivity in a
 * fresh task so that every screen takes the new language; otherwise it closes.
 */
public class Select_Language_Activity extends FeatureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_list, R.string.txt_select_language);
        // Codes and names are matched by list position, so both arrays must have the same length
        // and the same order.
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            LocaleHelper.setLanguage(this, codes[position]);
            // Screens created from here on pick up the language in attachBaseContext. With the
            // extra set, the task is cleared and rebuilt so the open screens follow too.
            if (getIntent().getBooleanExtra("IsFromMain", false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // This runs on both paths, so this screen never stays on the back stack.
            finish();
        });
    }
}
