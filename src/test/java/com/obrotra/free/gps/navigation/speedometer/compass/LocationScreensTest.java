/*
 * Robolectric tests for the my-location and fake-location map screens, run with DeviceGeocoder so
 * every Geocoder lookup returns one Address at 48.85, 2.35 with the text a test picks. The helpers
 * open a screen with that address, run the AddressService intent the screen queued, read text
 * views, tap the map panel, and read the panel's first child. The asserts expect that child's text
 * to give the map type and the marker title on separate lines. Location comes from
 * ActivityMainAdavceTest.grantLocation, so a granted fix is 51.5, -0.12, a point apart from the
 * geocoded address.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import static com.obrotra.free.gps.navigation.speedometer.compass.ActivityMainAdavceTest.grantLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityFakeGpsLocation;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityIntro;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityMyLocation;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.AddressService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationScreensTest {

    /**
     * The geocoder answer is set before the screen is built, so lookups started during creation
     * already see it. Idling afterwards runs work the screen posted while starting.
     */
    private static <T extends AppCompatActivity> T open(Class<T> screen, String address) {
        Address found = new Address(Locale.US);
        found.setAddressLine(0, address);
        found.setFeatureName(address);
        found.setLatitude(48.85);
        found.setLongitude(2.35);
        DeviceGeocoder.addresses = Collections.singletonList(found);
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the address lookup that the screen started. */
    private static void lookUpAddress() {
        // Takes the oldest started service intent and checks that it targets AddressService.
        // handleIntent runs onHandleIntent on the test thread, and idling delivers the
        // ResultReceiver callback posted to the main looper.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AddressService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(AddressService.class, service).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a lone ACTION_UP at the panel centre shifted by dx, dy pixels. A tap 100 px below
     * centre is expected to move latitude from 51.5 to a value starting 51.49, that is south.
     */
    static void tapMap(AppCompatActivity activity, float dx, float dy) {
        View panel = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last argument is the meta state.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, panel.getWidth() / 2f + dx, panel.getHeight() / 2f + dy, 0));
    }

    static String map(AppCompatActivity activity) {
        return ((TextView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void myLocationShowsFixMarkerAndAddress() {
        // The latitude and longitude fields show the granted fix at once; the address field fills
        // only after lookUpAddress, with the line set in open.
        grantLocation(51.5, -0.12);
        ActivityMyLocation activity = open(ActivityMyLocation.class, "10 Downing Street");
        assertEquals("Latitude=51.5", text(activity, R.id.address_latitude));
        assertEquals("Longitude=-0.12", text(activity, R.id.address_longitude));
        assertEquals("Satellite\nMy Location", map(activity));
        lookUpAddress();
        assertEquals("10 Downing Street", text(activity, R.id.address));
    }

    @Test
    public void noPermissionAsksAndLocationOffOffersSettings() {
        // With nothing granted, opening the screen requests fine location first.
        ActivityMyLocation activity = open(ActivityMyLocation.class, "");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        AppCompatActivity off = null;
        // Each screen runs with location off and permissions denied. It must open location
        // settings without asking, ask once a settings result arrives with location back on, and
        // show the fix after the result for code 121 with grant 0, which is PERMISSION_GRANTED.
        for (Class<? extends AppCompatActivity> screen : new Class[]{ActivityMyLocation.class, ActivityFakeGpsLocation.class}) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(manager).setLocationEnabled(false);
            off = open(screen, "");
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
            assertNull(shadowOf(off).getLastRequestedPermission());
            shadowOf(manager).setLocationEnabled(true);
            // The result is delivered under the request code of the last IntentSender request the
            // screen made.
            shadowOf(off).callOnActivityResult(shadowOf(off).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(off).getLastRequestedPermission().requestedPermissions[0]);
            grantLocation(51.5, -0.12);
            off.onRequestPermissionsResult(121, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Latitude=51.5", text(off, R.id.address_latitude));
        }
        // After the loop, off is the fake-location screen, and the tap below centre moves its
        // latitude south.
        tapMap(off, 0, 100);
        assertTrue(text(off, R.id.address_latitude).startsWith("Latitude=51.49"));
    }

    @Test
    public void copyAndShareTheLink() {
        ShadowLog.clear();
        // With no fix, copying leaves the clipboard empty but still logs an analytics event that
        // names the button.
        ActivityFakeGpsLocation empty = open(ActivityFakeGpsLocation.class, "");
        empty.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertNull(clipboard.getPrimaryClip());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("copy_btn"));

        grantLocation(51.5, -0.12);
        // Once a fix exists, both screens copy the same maps link built from 51.5,-0.12, toast
        // location_copied, and share that link through a chooser.
        for (AppCompatActivity activity : new AppCompatActivity[]{open(ActivityMyLocation.class, ""), open(ActivityFakeGpsLocation.class, "")}) {
            activity.findViewById(R.id.copy_btn).performClick();
            assertEquals("http://maps.google.com/maps?q=loc:51.5,-0.12", clipboard.getPrimaryClip().getItemAt(0).getText());
            assertEquals(activity.getString(R.string.location_copied), ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.share_btn).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://maps.google.com/maps?q=loc:51.5,-0.12",
                    chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void fakeLocationFollowsTapsAndSearches() {
        grantLocation(51.5, -0.12);
        // The tap changes only latitude; longitude stays -0.12 and the marker is titled Fake
        // Location.
        ActivityFakeGpsLocation activity = open(ActivityFakeGpsLocation.class, "Champ de Mars");
        lookUpAddress();
        tapMap(activity, 0, 100);
        assertTrue(text(activity, R.id.address_latitude).startsWith("Latitude=51.49"));
        assertEquals("Longitude=-0.12", text(activity, R.id.address_longitude));
        assertEquals("Satellite\nFake Location", map(activity));

        // Search starts AutocompleteActivity for a result. The test builds it from that intent,
        // types into its first child, taps its second child and feeds the result back to the
        // screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        AutocompleteActivity searching = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) searching.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText("Champ de Mars");
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(searching).getResultIntent());
        // The screen then moves to the DeviceGeocoder point 48.85 and titles the marker Champ de
        // Mars.
        assertEquals("Latitude=48.85", text(activity, R.id.address_latitude));
        assertEquals("Satellite\nChamp de Mars", map(activity));
        lookUpAddress();
        assertEquals("Champ de Mars", text(activity, R.id.address));
    }

    @Test
    public void fakeLocationTutorialOnFirstVisitOnly() {
        // The first visit starts ActivityIntro and the second starts nothing. The intro is never
        // run in between, so the screen itself records that its tutorial was shown.
        grantLocation(51.5, -0.12);
        ActivityFakeGpsLocation first = open(ActivityFakeGpsLocation.class, "");
        assertEquals(ActivityIntro.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        shadowOf(first).clearNextStartedActivities();
        ActivityFakeGpsLocation second = open(ActivityFakeGpsLocation.class, "");
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void backAndArrowClose() {
        // Back press and the toolbar arrow must each finish both screens, so a fresh screen is
        // opened for each.
        for (Class<? extends AppCompatActivity> screen : new Class[]{ActivityMyLocation.class, ActivityFakeGpsLocation.class}) {
            AppCompatActivity activity = open(screen, "");
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            activity = open(screen, "");
            // The arrow is found by type as the toolbar's ImageButton child, not by id.
            Toolbar toolbar = activity.findViewById(R.id.toolbar_address);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(activity.isFinishing());
        }
    }
}
