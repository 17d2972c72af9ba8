package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's favourite places, kept across restarts; a tap opens the place in a maps app.
 */
public class Favourite_Places_Activity extends FeatureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_favourite_places, R.string.favourite_place);
        SharedPreferences preferences = getSharedPreferences("favourite_places", MODE_PRIVATE);
        String stored = preferences.getString("names", "");
        List<String> names = new ArrayList<>();
        if (!stored.isEmpty()) {
            names.addAll(Arrays.asList(stored.split("\n")));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(names.get(position))))));
        EditText nameText = findViewById(R.id.name_text);
        findViewById(R.id.add_btn).setOnClickListener(view -> {
            String name = nameText.getText().toString().trim();
            if (name.isEmpty()) {
                showMessage(R.string.fill_fields);
                return;
            }
            adapter.add(name);
            preferences.edit().putString("names", TextUtils.join("\n", names)).apply();
            nameText.setText("");
        });
    }
}
