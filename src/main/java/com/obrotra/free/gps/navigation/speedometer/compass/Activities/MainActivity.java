package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.MyNotificationPublisher;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

/**
 * The start screen: one button per category opens the feature grid, the menu leads to feedback and
 * switches the dark theme, and a daily reminder is scheduled.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The names must match the cases of ActivityMainAdavce.showCategory.
        openCategoryOnClick(R.id.btn_maps, "Maps");
        openCategoryOnClick(R.id.btn_navigation, "Navigation");
        openCategoryOnClick(R.id.btn_tools, "Tools");
        openCategoryOnClick(R.id.btn_world, "World");

        if (ThemeUtils.shouldShowTutorial(this, "3")) {
            Intent intent = new Intent(this, ActivityIntro.class);
            intent.putExtra("tutorialNumber", 3);
            startActivity(intent);
        }
        scheduleReminder();
    }

    private void openCategoryOnClick(int buttonId, String categoryName) {
        findViewById(buttonId).setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityMainAdavce.class);
            intent.putExtra("CategoryName", categoryName);
            startActivity(intent);
        });
    }

    /** Sends MyNotificationPublisher a broadcast once a day; scheduling again replaces the alarm. */
    private void scheduleReminder() {
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyNotificationPublisher.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_dark_theme).setChecked(ThemeUtils.isDarkTheme(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {
            startActivity(new Intent(this, ActivitySuggestions.class));
            return true;
        }
        if (item.getItemId() == R.id.action_dark_theme) {
            ThemeUtils.setDarkTheme(this, !ThemeUtils.isDarkTheme(this));
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
