package com.obrotra.free.gps.navigation.speedometer.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainAdavceTest {

    /**
     * setup() runs the lifecycle through onResume before returning. A null category leaves the
     * extra out entirely, which is how the absent-extra case is tested.
     */
    static ActivityMainAdavce open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainAdavce.class);
        if (category != null) {
            intent.putExtra("CategoryName", category);
        }
        return Robolectric.buildActivity(ActivityMainAdavce.class, intent).setup().get();
    }

    /**
     * Grants both permissions at application level, then enables the GPS provider and simulates a
     * fix so the manager holds a last known location. For example, grantLocation(51.5, -0.12)
     * makes later share links end in loc:51.5,-0.12.
     */
    static void grantLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(1);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Registers a dummy activity under the filter so implicit intents resolve to it.
     * CATEGORY_DEFAULT is added because startActivity only matches filters that declare it, and
     * addActivityIfNotPresent keeps repeated calls from adding the component twice.
     */
    static void installAppFor(IntentFilter filter) {
        ComponentName app = new ComponentName("app", "App");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Returns 0 when the recycler has no adapter, so an unknown or absent category counts the same
     * as an empty list.
     */
    private static int tiles(ActivityMainAdavce activity) {
        RecyclerView recycler = activity.findViewById(R.id.category_recycler);
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    /**
     * Reads the drawable resource id the ImageView currently shows, from the shadow's record of
     * what the drawable was created from.
     */
    private static int icon(ActivityMainAdavce activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryShowsItsTilesAndTabsSwitch() {
        // Expected counts: Maps 6, Navigation 5, World 2, Tools 4. The selected tab uses the
        // _white icon, and a tab click swaps both the list and the icons.
        assertEquals(6, tiles(open("Maps")));
        assertEquals(5, tiles(open("Navigation")));
        assertEquals(2, tiles(open("World")));
        ActivityMainAdavce activity = open("Tools");
        assertEquals(4, tiles(activity));
        assertEquals(R.drawable.vec_tools_white, icon(activity, R.id.image_tools));
        activity.findViewById(R.id.image_maps).performClick();
        assertEquals(6, tiles(activity));
        assertEquals(R.drawable.vec_maps_white, icon(activity, R.id.image_maps));
        assertEquals(R.drawable.vec_tools, icon(activity, R.id.image_tools));
        assertEquals(0, tiles(open("Unknown")));
        assertEquals(0, tiles(open(null)));
    }

    @Test
    public void tileOpensItsScreen() {
        ActivityMainAdavce activity = open("Maps");
        // Pairs of tile key and simple class name of the screen it must start. earth_map and
        // traffic_route both start ActivityEarthMap and differ only in the isMap extra, true for
        // earth_map and false for traffic_route.
        String[][] features = {{"driving_rout", "ActivityDrivingRoute"}, {"route_finder", "FindRouteActivity"},
                {"voice_navigation", "ActvivityVoice_Navigation"}, {"favourite_places", "Favourite_Places_Activity"},
                {"saved_route", "ActivityMyFavouriteRoutes"}, {"current_location", "ActivityMyLocation"},
                {"fake_location", "ActivityFakeGpsLocation"}, {"near_by_places", "ActivityNear_By_Places"},
                {"area_calculator", "AreaCalculatorActivity"}, {"travel_tool", "ActivityTravelTools"},
                {"speedometer", "ActivitySpeedo_Meter"}, {"compass", "ActivityCompass"},
                {"world_clock", "ActivityWordTime"}, {"select_language", "Select_Language_Activity"},
                {"earth_map", "ActivityEarthMap"}, {"traffic_route", "ActivityEarthMap"}};
        // Drops intents queued during creation, such as the permission screen, so each
        // getNextStartedActivity below returns the intent of the tap just made.
        shadowOf(activity).clearNextStartedActivities();
        for (String[] feature : features) {
            activity.onItemClick(feature[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(feature[0], ActivityMainAdavce.class.getPackage().getName() + "." + feature[1], intent.getComponent().getClassName());
            if (feature[0].equals("earth_map") || feature[0].equals("traffic_route")) {
                assertEquals(feature[0].equals("earth_map"), intent.getBooleanExtra("isMap", false));
            }
        }
        // IsFromMain=true is what makes Select_Language_Activity restart MainActivity in a fresh
        // task after a pick.
        activity.onItemClick("select_language");
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("IsFromMain", false));
    }

    @Test
    public void tileTapOpensScreen() {
        ActivityMainAdavce activity = open("Tools");
        RecyclerView recycler = activity.findViewById(R.id.category_recycler);
        // The recycler creates no child views until it is measured and laid out; here it gets a
        // 1000x1000 box. Child 0 of Tools is the area calculator tile.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        shadowOf(activity).clearNextStartedActivities();
        recycler.getChildAt(0).performClick();
        assertEquals(AreaCalculatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionAsksThenSharesLocation() {
        ActivityMainAdavce activity = open("Maps");
        // With no permission granted, creating the screen starts PermissionsActivity first.
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        // Builds the permission screen from that same intent so its real onCreate runs; the allow
        // button requests fine location first.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, permissions).setup().get();
        asking.findViewById(R.id.allow_btn).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation(51.5, -0.12);
        // The callback gets empty arrays, and the screen still finishes; the grant itself came
        // from grantLocation just above.
        asking.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(asking.isFinishing());

        // Share is tried with a plain-text ACTION_SEND handler registered; the link is read from
        // the chooser's wrapped intent.
        installAppFor(IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        activity.onItemClick("share_location");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The screen opened before the grant shares 0.0,0.0, so the test expects it to keep the
        // coordinates it held then instead of reading the new fix at tap time.
        assertEquals("https://gps.google.com/gps?q=loc:0.0,0.0",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clearNextStartedActivities();
        // A screen opened after the grant starts nothing, even once the main looper runs its
        // posted work, and it shares the simulated fix 51.5,-0.12.
        ActivityMainAdavce next = open("Maps");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(next).getNextStartedActivity());
        next.onItemClick("share_location");
        assertEquals("https://gps.google.com/gps?q=loc:51.5,-0.12",
                shadowOf(next).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeClosesScreen() {
        // The home icon finishes the screen.
        ActivityMainAdavce activity = open("Maps");
        activity.findViewById(R.id.image_home).performClick();
        assertTrue(activity.isFinishing());
    }
}
