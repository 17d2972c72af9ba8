package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The local time in a list of world cities, refreshed each minute.
 */
public class ActivityWordTime extends FeatureActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;
    private String[] zones;
    private String[] cities;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
            adapter.clear();
            for (int i = 0; i < zones.length; i++) {
                format.setTimeZone(TimeZone.getTimeZone(zones[i]));
                adapter.add(cities[i] + "  " + format.format(new Date()));
            }
            handler.postDelayed(this, 60_000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_list, R.string.world_time);
        zones = getResources().getStringArray(R.array.world_zones);
        cities = getResources().getStringArray(R.array.world_cities);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        refresh.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refresh);
    }
}
