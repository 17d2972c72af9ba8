package com.obrotra.free.gps.navigation.speedometer.compass;

import static com.obrotra.free.gps.navigation.speedometer.compass.ActivityMainAdavceTest.grantLocation;
import static com.obrotra.free.gps.navigation.speedometer.compass.LocationScreensTest.map;
import static com.obrotra.free.gps.navigation.speedometer.compass.LocationScreensTest.tapMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapFeaturesTest {

    /**
     * The isMap extra picks the mode: true gives the satellite earth map and false the live
     * traffic map, as the next test checks.
     */
    private static ActivityEarthMap earthMap(boolean isMap) {
        return Robolectric.buildActivity(ActivityEarthMap.class, new Intent().putExtra("isMap", isMap)).setup().get();
    }

    @Test
    public void earthMapIsSatelliteAndLiveTrafficHasTrafficLayer() {
        ActivityEarthMap earth = earthMap(true);
        assertEquals("Satellite", map(earth));
        assertEquals(earth.getString(R.string.earth_map), earth.getSupportActionBar().getTitle().toString());
        ActivityEarthMap traffic = earthMap(false);
        assertEquals("Map + Traffic", map(traffic));
        assertEquals(traffic.getString(R.string.live_traffic), traffic.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void areaGrowsWithCornersAndClears() {
        AreaCalculatorActivity activity = Robolectric.buildActivity(AreaCalculatorActivity.class).setup().get();
        TextView area = activity.findViewById(R.id.area_text);
        tapMap(activity, 0, 0);
        tapMap(activity, 100, 0);
        // Two corners enclose no area, so the figure stays at 0 until a third is added.
        assertEquals("Area: 0 m²", area.getText().toString());
        tapMap(activity, 100, 100);
        assertEquals("Map\nCorner 1\nCorner 2\nCorner 3", map(activity));
        // Thirteen digits with a non-zero lead bound the area between 10^12 and 10^13 m².
        assertTrue(area.getText().toString().matches("Area: [1-9][0-9]{12} m²"));
        activity.findViewById(R.id.clear_btn).performClick();
        // Clearing resets both the figure and the map's markers.
        assertEquals("Area: 0 m²", area.getText().toString());
        assertEquals("Map", map(activity));
    }

    @Test
    public void areaOfKnownShape() {
        // An eighth of the sphere: from the equator at 0° and 90° east up to the pole.
        double octant = AreaCalculatorActivity.enclosedArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 90), new LatLng(90, 0)));
        // The whole sphere is 4πR², so an eighth is πR²/2, about 6.376e13 m² with R = 6371009 m.
        // The 1 m² tolerance leaves room only for rounding.
        assertEquals(Math.PI * 6371009.0 * 6371009.0 / 2, octant, 1);
    }

    @Test
    public void nearbyPlaceSearchesAroundLastFix() {
        grantLocation(51.5, -0.12);
        ActivityNear_By_Places activity = Robolectric.buildActivity(ActivityNear_By_Places.class).setup().get();
        // Runs the main looper's queued work so the screen is done with the last fix before an
        // item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        // Item 1 searches for Hospitals, centred on the coordinates given to grantLocation.
        assertEquals("geo:51.5,-0.12?q=Hospitals", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouritePlacesAreKeptAndOpened() {
        Favourite_Places_Activity activity = Robolectric.buildActivity(Favourite_Places_Activity.class).setup().get();
        activity.findViewById(R.id.add_btn).performClick();
        // An empty name is refused with a toast.
        assertEquals(activity.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.name_text)).setText("Eiffel Tower");
        activity.findViewById(R.id.add_btn).performClick();
        // A new instance still lists the name, so entries outlive the screen that added them.
        Favourite_Places_Activity again = Robolectric.buildActivity(Favourite_Places_Activity.class).setup().get();
        ListView list = again.findViewById(R.id.list);
        assertEquals("Eiffel Tower", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Opening an entry searches by name at 0,0, with the space percent-encoded.
        assertEquals("geo:0,0?q=Eiffel%20Tower", shadowOf(again).getNextStartedActivity().getDataString());
    }
}
