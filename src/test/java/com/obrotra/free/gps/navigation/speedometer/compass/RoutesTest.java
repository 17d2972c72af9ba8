/*
 * Robolectric tests of the route screens. The first keeps the saved-routes list open while
 * FindRouteActivity saves, so the list must update live, open a Maps directions URL for an entry,
 * drop an entry on delete, and stop following saves once destroyed. The second checks that
 * ActivityDrivingRoute starts tutorial 1 only on its first launch and hands the destination to
 * navigation.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityDrivingRoute;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.ActivityMyFavouriteRoutes;
import com.obrotra.free.gps.navigation.speedometer.compass.Activities.FindRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void savedRouteIsListedOpenedAndDeleted() {
        ActivityController<ActivityMyFavouriteRoutes> screen = Robolectric.buildActivity(ActivityMyFavouriteRoutes.class).setup();
        ActivityMyFavouriteRoutes routes = screen.get();
        View emptyView = routes.findViewById(R.id.routes_not_found);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        FindRouteActivity finder = Robolectric.buildActivity(FindRouteActivity.class).setup().get();
        finder.findViewById(R.id.save_btn).performClick();
        assertEquals(finder.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        ((TextView) finder.findViewById(R.id.start_text)).setText("Home");
        ((TextView) finder.findViewById(R.id.destination_text)).setText("Work Place");
        // Saved while the list screen stays open: nothing recreates that screen afterwards.
        finder.findViewById(R.id.save_btn).performClick();

        assertEquals(View.GONE, emptyView.getVisibility());
        RecyclerView list = routes.findViewById(R.id.route_recycler);
        // A RecyclerView creates its row views only when laid out, so measure and layout must run
        // before getChildAt(0) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Home → Work Place", ((TextView) list.getChildAt(0).findViewById(R.id.route_text)).getText().toString());
        list.getChildAt(0).performClick();
        Intent maps = shadowOf(routes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Origin and destination go in as query values, with the space written as %20.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=Home&destination=Work%20Place", maps.getDataString());

        list.getChildAt(0).findViewById(R.id.route_delete).performClick();
        // Deleting the only route brings the empty view back.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // After destroy, a further save (the fields still hold Home and Work Place) must not reach
        // the destroyed screen's adapter.
        screen.destroy();
        finder.findViewById(R.id.save_btn).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void drivingRouteNavigatesAndShowsTutorialOnce() {
        ActivityDrivingRoute first = Robolectric.buildActivity(ActivityDrivingRoute.class).setup().get();
        // The first launch starts the tutorial with tutorialNumber 1. The default of 0 would mean
        // the extra is missing.
        assertEquals(1, shadowOf(first).getNextStartedActivity().getIntExtra("tutorialNumber", 0));
        ((TextView) first.findViewById(R.id.destination_text)).setText("Paris");
        first.findViewById(R.id.go_btn).performClick();
        // mode=d asks navigation for a driving route.
        assertEquals("google.navigation:q=Paris&mode=d", shadowOf(first).getNextStartedActivity().getDataString());
        ActivityDrivingRoute second = Robolectric.buildActivity(ActivityDrivingRoute.class).setup().get();
        // A second launch starts nothing, so the fact that the tutorial was shown is remembered
        // across instances.
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
