/*
 * Robolectric tests of the tool screens, each feeding input through Robolectric's fakes and
 * reading the outcome from views, toasts or started intents. Sensors are registered before a
 * screen is built, location fixes are pushed through the shadow LocationManager, speech results
 * are handed back with receiveResult, and time is moved by idling the main looper. Several tests
 * check the refused case first, such as a missing sensor, permission, field or speech app.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import static com.obrotra.free.gps.navigation.speedometer.compass.ActivityMainAdavceTest.grantLocation;
import static com.obrotra.free.gps.navigation.speedometer.compass.ActivityMainAdavceTest.installAppFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.*;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToolFeaturesTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void compassShowsHeadingOrSaysSensorsAreMissing() {
        ActivityCompass without = Robolectric.buildActivity(ActivityCompass.class).setup().get();
        // A fresh SensorManager shadow has no sensors, so the screen reports that there is no
        // compass.
        assertEquals(without.getString(R.string.no_compass), ShadowToast.getTextOfLatestToast());

        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // A new screen is built after registering the sensors, because the first one was set up
        // without them.
        ActivityCompass activity = Robolectric.buildActivity(ActivityCompass.class).setup().get();
        // Gravity of 9.81 on +z alone means the device lies flat, face up.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        // A horizontal field along +x puts magnetic north to the device's right, so its top points
        // west: azimuth 270°, shown with its compass letter.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[]{30, 0, -40}).build());
        assertEquals("270° W", text(activity, R.id.heading_text));
        // Turning the rose by -270°, the same as +90°, keeps its north on magnetic north.
        assertEquals(-270, activity.findViewById(R.id.compass_image).getRotation(), 0);
    }

    @Test
    public void speedometerShowsSpeedOfEachFix() {
        ActivitySpeedo_Meter asking = Robolectric.buildActivity(ActivitySpeedo_Meter.class).setup().get();
        // Without the permission, the screen first asks for fine location.
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation(0, 0);
        ActivitySpeedo_Meter activity = Robolectric.buildActivity(ActivitySpeedo_Meter.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setSpeed(10);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling runs any delivery queued on the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 10 m/s times 3.6 gives 36.0 km/h, shown with one decimal.
        assertEquals("36.0 km/h", text(activity, R.id.speed_text));
    }

    @Test
    public void travelToolGivesFuelAndCost() {
        ActivityTravelTools activity = Robolectric.buildActivity(ActivityTravelTools.class).setup().get();
        ((TextView) activity.findViewById(R.id.distance_text)).setText("150");
        ((TextView) activity.findViewById(R.id.consumption_text)).setText("6");
        activity.findViewById(R.id.calculate_btn).performClick();
        // The price is still empty, so the calculation is refused with a toast.
        assertEquals(activity.getString(R.string.enter_numbers), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.price_text)).setText("1.5");
        activity.findViewById(R.id.calculate_btn).performClick();
        // 150 km at 6 L per 100 km needs 9 L, and 9 L at 1.5 costs 13.5. Both are printed with two
        // decimals.
        assertEquals("Fuel needed: 9.00 L\nCost: 13.50", text(activity, R.id.result_text));
    }

    @Test
    public void voiceNavigationGoesToSpokenDestination() {
        ActvivityVoice_Navigation activity = Robolectric.buildActivity(ActvivityVoice_Navigation.class).setup().get();
        activity.findViewById(R.id.speak_btn).performClick();
        // No activity handles speech recognition yet, so the button only shows a toast.
        assertEquals(activity.getString(R.string.no_recognizer), ShadowToast.getTextOfLatestToast());
        installAppFor(new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        activity.findViewById(R.id.speak_btn).performClick();
        // The recognizer is started for a result, and receiveResult returns the spoken text to
        // that same request.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("Eiffel Tower"))));
        // The first recognized phrase becomes the navigation query, with its space encoded as %20
        // and no mode added.
        assertEquals("google.navigation:q=Eiffel%20Tower", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void worldTimeListsCitiesAndRefreshesEachMinute() {
        ActivityWordTime activity = Robolectric.buildActivity(ActivityWordTime.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        // Each entry is a city name, two spaces, then HH:MM.
        assertTrue(((String) list.getAdapter().getItem(0)).matches("London  \\d\\d:\\d\\d"));
        ((ArrayAdapter<?>) list.getAdapter()).clear();
        // With the list emptied, moving the main looper's clock on one minute runs the scheduled
        // refresh, which refills all six entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void languageIsStoredAndAppRestartsFromHome() {
        Select_Language_Activity fromHome = Robolectric.buildActivity(Select_Language_Activity.class,
                new Intent().putExtra("IsFromMain", true)).setup().get();
        ((ListView) fromHome.findViewById(R.id.list)).performItemClick(null, 2, 2);
        Intent restart = shadowOf(fromHome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Restarting in a new, cleared task drops the screens opened in the old language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The choice is read back through LocaleHelper.wrap, so it must be stored where wrap finds
        // it, not only applied to this activity.
        assertEquals("fr", LocaleHelper.wrap(fromHome).getResources().getConfiguration().getLocales().get(0).getLanguage());

        Select_Language_Activity other = Robolectric.buildActivity(Select_Language_Activity.class).setup().get();
        ((ListView) other.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Without IsFromMain, choosing a language only finishes the screen and starts nothing.
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
