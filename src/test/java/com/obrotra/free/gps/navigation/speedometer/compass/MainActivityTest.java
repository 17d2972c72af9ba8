/*
 * Robolectric tests of MainActivity, each building a fresh instance with setup and reading what it
 * started or scheduled from its shadows. They cover the tools button, which starts
 * ActivityMainAdavce with CategoryName set to Tools, and the options menu, which opens
 * ActivitySuggestions and switches on the dark theme. They also check that setup alone leaves a
 * daily repeating alarm aimed at MyNotificationPublisher.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityMainAdavce;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivitySuggestions;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.MainActivity;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.MyNotificationPublisher;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void categoryButtonOpensItsGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the intro of tutorial 3
        activity.findViewById(R.id.btn_tools).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMainAdavce.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tools", intent.getStringExtra("CategoryName"));
    }

    @Test
    public void menuOpensFeedbackAndSwitchesTheme() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same drain as in the first test: without it, the feedback assertion would read the
        // intent that setup started.
        shadowOf(activity).getNextStartedActivity();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_feedback));
        assertEquals(ActivitySuggestions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_dark_theme));
        // ThemeUtils reads the choice back with the activity as its context, so the menu item must
        // record it where ThemeUtils looks.
        assertTrue(ThemeUtils.isDarkTheme(activity));
    }

    @Test
    public void schedulesDailyReminder() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Only a repeating alarm carries a nonzero interval, and INTERVAL_DAY is 24 hours in
        // milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The intent saved inside the PendingIntent names the component the alarm will reach.
        assertEquals(MyNotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
