/*
 * Lists the current user's saved routes, read live from the Firebase Realtime Database node
 * savedRoutes/<user key>. A value listener is attached in onCreate and removed in onDestroy. Each
 * change rebuilds the list, swaps in a new adapter and shows the empty-state view when nothing is
 * stored. A small banner ad is set up only when both stored ad-key values equal "". Back press and
 * the toolbar arrow both finish the screen and then call ExitHelper.exit.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.UserPreferences;

import com.ui.screen.exit.ExitHelper;
import com.app.core.gps.navigation.speedometer.compass.adapters.SavedRouteAdapter;
import com.app.core.gps.navigation.speedometer.compass.models.SavedRoute;

import java.util.ArrayList;

public class ActivityMyFavouriteRoutes extends AppCompatActivity {

    ArrayList<SavedRoute> savedRoutes;
    private SavedRouteAdapter routesAdapter;
    private DatabaseReference routesRef;
    private ValueEventListener routesListener;
    private LinearLayout emptyView;
    private AdView smallAdView;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // The back press finishes the screen first and then calls ExitHelper.exit, the same pair
        // used by the toolbar arrow.
        super.onBackPressed();
        ExitHelper.exit(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme);
        setContentView(R.layout.activity_saved_routes);


        Toolbar toolbar = findViewById(R.id.route_saved_toolbar);
        toolbar.setTitle(getResources().getString(R.string.text_saved_route));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
            ExitHelper.exit(this);
        });

        emptyView = findViewById(R.id.routes_not_found);
        savedRoutes = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.route_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        UserPreferences userPreferences = new UserPreferences(this);
        if (userPreferences.getAdKey().equals("") && userPreferences.getBannerKey().equals("")) {
            // When this block is skipped, smallAdView stays null, which the lifecycle methods
            // check for.
            smallAdView = findViewById(R.id.adView_small);
            AdRequest adRequest = new AdRequest.Builder().build();
            smallAdView.loadAd(adRequest);
            smallAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    smallAdView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Each user key from ThemeUtils.getUserKey gets its own child under savedRoutes, so only
        // this user's routes are read.
        routesRef = FirebaseDatabase.getInstance().getReference("savedRoutes").child(ThemeUtils.getUserKey(this));

        // The listener stays attached until onDestroy and fires on every change under the
        // reference, so each callback rebuilds the whole list rather than appending.
        routesListener = routesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps a repeated change event from duplicating the entries
                // already in the list.
                savedRoutes.clear();
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        SavedRoute savedRoute = ds.getValue(SavedRoute.class);

                        savedRoutes.add(savedRoute);
                    }
                }

                // The empty-state view shows whenever the snapshot had no children, for example
                // after the last route is removed.
                if (savedRoutes != null && savedRoutes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // A new adapter is built on each change and handed routesRef along with the list.
                routesAdapter = new SavedRouteAdapter(ActivityMyFavouriteRoutes.this, savedRoutes, routesRef);
                recyclerView.setAdapter(routesAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the listener returned by addValueEventListener, so database callbacks stop once the
        // activity is destroyed.
        routesRef.removeEventListener(routesListener);
        if (smallAdView != null) {
            smallAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (smallAdView != null) {
            smallAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (smallAdView != null) {
            smallAdView.resume();
        }
    }


}
