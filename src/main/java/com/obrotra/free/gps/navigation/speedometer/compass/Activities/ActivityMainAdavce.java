/*
 * Hosts a tabbed launcher. Four image tabs each fill a three-column grid with one category's
 * feature items, and tapping an item opens the matching screen, sometimes after an interstitial
 * ad. onCreate checks location permissions, fetches the last known location into fields later used
 * for sharing, and sets up ads only when both stored ad-key values equal "". It then selects the
 * tab named by the CategoryName extra. showCategory rebuilds the shared items list and adapter;
 * the adapter reports taps to onItemClick, which counts clicks in clickCount and routes the item
 * key through startFeature.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.UserPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.app.core.gps.navigation.speedometer.compass.adapters.CategoryAdapter;
import com.app.core.gps.navigation.speedometer.compass.listeners.CategoryItemListener;
import com.app.core.gps.navigation.speedometer.compass.models.CategoryItem;

import java.util.ArrayList;

public class ActivityMainAdavce extends AppCompatActivity implements CategoryItemListener {
    private String categoryName;
    private RecyclerView categoryRecycler;
    private InterstitialAd interstitialAd;
    /**
     * One list reused for every tab: showCategory clears and refills it, then hands it to a new
     * CategoryAdapter.
     */
    private ArrayList<CategoryItem> items;
    private AdView adView;
    private ImageView navigationImage, mapsImage, toolsImage, worldImage;
    private FusedLocationProviderClient locationClient;
    /**
     * Written only by the success callback in requestLocation when a non-null fix arrives; until
     * then latitude and longitude keep their default 0.0.
     */
    protected Location lastLocation;
    private double latitude, longitude;
    /**
     * Starts at 1, so the first tap is odd and opens its feature directly; taps two, four and so
     * on are the ones eligible for the interstitial.
     */
    private int clickCount = 1;


    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleHelper.wrap becomes this activity's base, so resource
        // lookups such as getString go through it.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated views pick up the chosen theme; views already
        // inflated would not change.
        setTheme(ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme);

        setContentView(R.layout.activity_main_adavce);

        // Both fine and coarse permission must be granted. Otherwise PermissionsActivity is
        // started, but onCreate still continues and builds the screen without requesting a
        // location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            startActivity(new Intent(this, PermissionsActivity.class));
        }


        navigationImage = findViewById(R.id.image_naviagtion);
        mapsImage = findViewById(R.id.image_maps);
        toolsImage = findViewById(R.id.image_tools);
        worldImage = findViewById(R.id.image_world);


        UserPreferences userPreferences = new UserPreferences(this);
        // Ads are created only when both preference values are ""; otherwise interstitialAd and
        // adView stay null, which the null checks in onItemClick and the lifecycle methods rely
        // on.
        if (userPreferences.getAdKey().equals("") && userPreferences.getBannerKey().equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
            // The first interstitial load starts here so an ad may be ready by the second item
            // tap.
            interstitialAd.loadAd(new AdRequest.Builder().build());

            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            // The banner is made visible from onAdLoaded, so it appears only once an ad has
            // actually arrived.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }


        items = new ArrayList<>();

        categoryRecycler = findViewById(R.id.category_recycler);
        // Three columns: Maps' six items fill two full rows, while World's two items leave one row
        // partly empty.
        categoryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The CategoryName extra picks the starting tab; without it no adapter is set and the grid
        // stays empty until a tab is tapped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryName = bundle.getString("CategoryName");
            if (categoryName != null) {
                showCategory(categoryName);
            }
        }

        mapsImage.setOnClickListener(view -> showCategory("Maps"));
        navigationImage.setOnClickListener(view -> showCategory("Navigation"));
        toolsImage.setOnClickListener(view -> showCategory("Tools"));
        worldImage.setOnClickListener(view -> showCategory("World"));

        // Home just finishes this activity, returning to whatever screen started it.
        findViewById(R.id.image_home).setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * getLastLocation answers asynchronously with a cached fix. Registering with this activity
     * scopes the listener to it, so the callback is dropped once the activity stops.
     */
    private void requestLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location loc) {
                // A null result (no cached fix) leaves the previous fields untouched.
                if (loc != null) {
                    lastLocation = loc;
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                }
            }
        });
    }

    /**
     * The second CategoryItem argument is the key that startFeature switches on, so each key added
     * here must match a case there. A name matching no case leaves the list and tab icons
     * unchanged, but the slide animation below still plays.
     */
    private void showCategory(String name) {
        switch (name) {
            case "Maps":

                items.clear();

                items.add(new CategoryItem(R.drawable.vec_earth_map, "earth_map", getResources().getString(R.string.earth_map)));
                items.add(new CategoryItem(R.drawable.vec_traffic_route, "traffic_route", getResources().getString(R.string.live_traffic)));
                items.add(new CategoryItem(R.drawable.vec_current_location, "current_location", getResources().getString(R.string.current_location)));
                items.add(new CategoryItem(R.drawable.vec_share_location, "share_location", getResources().getString(R.string.share_location)));
                items.add(new CategoryItem(R.drawable.vec_fake_location, "fake_location", getResources().getString(R.string.fake_location)));
                items.add(new CategoryItem(R.drawable.vec_near_by_places, "near_by_places", getResources().getString(R.string.nearby_places)));

                // A fresh adapter is built on each switch, with this activity passed as the
                // listener so taps reach onItemClick.
                adapter = new CategoryAdapter(this, items, this);
                categoryRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Exactly one tab shows its white icon, marking the selected category; the other
                // three get their normal icons back.
                navigationImage.setImageResource(R.drawable.vec_navigation);
                mapsImage.setImageResource(R.drawable.vec_maps_white);
                toolsImage.setImageResource(R.drawable.vec_tools);
                worldImage.setImageResource(R.drawable.vec_world);

                break;

            case "Navigation":

                items.clear();

                items.add(new CategoryItem(R.drawable.vec_driving_rout, "driving_rout", getResources().getString(R.string.driving_route)));
                items.add(new CategoryItem(R.drawable.vec_route_finder, "route_finder", getResources().getString(R.string.route_finder)));
                items.add(new CategoryItem(R.drawable.vec_voice_navigation, "voice_navigation", getResources().getString(R.string.voice_navigation)));
                items.add(new CategoryItem(R.drawable.vec_favourite_places, "favourite_places", getResources().getString(R.string.favourite_place)));
                items.add(new CategoryItem(R.drawable.vec_saved_route, "saved_route", getResources().getString(R.string.text_saved_route)));

                adapter = new CategoryAdapter(this, items, this);
                categoryRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                navigationImage.setImageResource(R.drawable.vec_navigation_white);
                mapsImage.setImageResource(R.drawable.vec_maps);
                toolsImage.setImageResource(R.drawable.vec_tools);
                worldImage.setImageResource(R.drawable.vec_world);

                break;


            case "Tools":
                items.clear();

                items.add(new CategoryItem(R.drawable.vec_area_calculator, "area_calculator", getResources().getString(R.string.text_calculate_area)));
                items.add(new CategoryItem(R.drawable.vec_travel_tool, "travel_tool", getResources().getString(R.string.travel_tool)));
                items.add(new CategoryItem(R.drawable.vec_speedometer, "speedometer", getResources().getString(R.string.speedometer)));
                items.add(new CategoryItem(R.drawable.vec_compass, "compass", getResources().getString(R.string.compass)));

                adapter = new CategoryAdapter(this, items, this);
                categoryRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                navigationImage.setImageResource(R.drawable.vec_navigation);
                mapsImage.setImageResource(R.drawable.vec_maps);
                toolsImage.setImageResource(R.drawable.vec_tools_white);
                worldImage.setImageResource(R.drawable.vec_world);

                break;


            case "World":
                items.clear();

                items.add(new CategoryItem(R.drawable.vec_world_clock, "world_clock", getResources().getString(R.string.world_time)));
                items.add(new CategoryItem(R.drawable.vec_select_language, "select_language", getResources().getString(R.string.txt_select_language)));

                adapter = new CategoryAdapter(this, items, this);
                categoryRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                navigationImage.setImageResource(R.drawable.vec_navigation);
                mapsImage.setImageResource(R.drawable.vec_maps);
                toolsImage.setImageResource(R.drawable.vec_tools);
                worldImage.setImageResource(R.drawable.vec_world_world);

                break;
        }

        // Slides the grid in from the right over 700 ms; repeat(0) plays it once.
        YoYo.with(Techniques.SlideInRight)
                .duration(700)
                .repeat(0)
                .playOn(categoryRecycler);

    }

    @Override
    protected void onResume() {
        // adView is null when the ad setup in onCreate was skipped.
        if (adView != null)
            adView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }


    /**
     * Maps an item key to the screen to open. A key with no case leaves intent null, so nothing
     * starts.
     */
    private void startFeature(String itemName) {
        Intent intent = null;
        switch (itemName) {

            case "driving_rout":
                intent = new Intent(ActivityMainAdavce.this, ActivityDrivingRoute.class);
                break;

            case "route_finder":
                intent = new Intent(ActivityMainAdavce.this, FindRouteActivity.class);
                break;


            case "voice_navigation":
                intent = new Intent(ActivityMainAdavce.this, ActvivityVoice_Navigation.class);
                break;

            case "favourite_places":
                intent = new Intent(ActivityMainAdavce.this, Favourite_Places_Activity.class);
                break;

            case "saved_route":
                intent = new Intent(ActivityMainAdavce.this, ActivityMyFavouriteRoutes.class);
                break;

            // earth_map and traffic_route open the same ActivityEarthMap, differing only in the
            // isMap extra, and start it directly and return instead of falling to the shared start
            // below.
            case "earth_map":
                intent = new Intent(ActivityMainAdavce.this, ActivityEarthMap.class);
                intent.putExtra("isMap", true);
                startActivity(intent);
                return;

            case "traffic_route":
                intent = new Intent(ActivityMainAdavce.this, ActivityEarthMap.class);
                intent.putExtra("isMap", false);
                startActivity(intent);
                return;

            case "current_location":
                intent = new Intent(ActivityMainAdavce.this, ActivityMyLocation.class);
                break;

            case "share_location":
                // requestLocation answers asynchronously, so its result cannot reach this share.
                // The text uses whatever latitude and longitude already hold, which is 0.0,0.0 if
                // no fix has come yet.
                if (lastLocation == null) {
                    requestLocation();
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                // A map query URL with a "loc:" prefix followed by latitude,longitude.
                String shareBody = "https://gps.google.com/gps?q=" + "loc:" + latitude + "," + longitude;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // A chooser is built only if some app handles plain-text ACTION_SEND; otherwise
                // intent stays null and nothing opens.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    intent = Intent.createChooser(shareIntent, "Share Location via");
                }
                break;

            case "fake_location":
                intent = new Intent(ActivityMainAdavce.this, ActivityFakeGpsLocation.class);
                break;

            case "near_by_places":
                intent = new Intent(ActivityMainAdavce.this, ActivityNear_By_Places.class);
                break;

            case "area_calculator":
                intent = new Intent(ActivityMainAdavce.this, AreaCalculatorActivity.class);
                break;

            case "travel_tool":
                intent = new Intent(ActivityMainAdavce.this, ActivityTravelTools.class);
                break;

            case "speedometer":
                intent = new Intent(ActivityMainAdavce.this, ActivitySpeedo_Meter.class);
                break;

            case "compass":
                intent = new Intent(ActivityMainAdavce.this, ActivityCompass.class);
                break;

            case "select_language":
                intent = new Intent(ActivityMainAdavce.this, Select_Language_Activity.class);
                // Marks the language screen as opened from this activity through the IsFromMain
                // extra.
                intent.putExtra("IsFromMain", true);
                break;

            case "world_clock":
                intent = new Intent(ActivityMainAdavce.this, ActivityWordTime.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * clickCount rises on every tap whether or not an ad shows. For taps 1, 2 and 3, tap 2 shows
     * the ad only if it has loaded, and taps 1 and 3 open the feature at once. In the ad branch
     * the feature is started from onAdClosed, on the listener set just after show().
     */
    @Override
    public void onItemClick(String itemName) {

        // The interstitial is shown on every second click, the feature opens once it is closed
        if (interstitialAd != null && interstitialAd.isLoaded() && clickCount % 2 == 0) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startFeature(itemName);
                    // The reload after closing gives the next even-numbered tap a chance at a
                    // loaded ad.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else {
            startFeature(itemName);
            if (interstitialAd != null) {
                // The interstitial is also reloaded when no ad was shown, as long as ads were set
                // up at all.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

        clickCount++;
    }


    /**
     * Replaced on every showCategory call; it always holds the adapter currently shown in the
     * grid.
     */
    CategoryAdapter adapter;
}
