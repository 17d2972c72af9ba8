/*
 * Lets the user choose a point on a Google map and shows its latitude, longitude and a
 * reverse-geocoded address, then copies or shares it as a maps query link. The point comes from
 * the last known device fix, a tap on the map, or a Places autocomplete search. Each source writes
 * currentLocation, updates the coordinate labels, redraws a single marker on a satellite map at
 * zoom 17 and hands the point to AddressService. The address comes back through
 * AddressResultReceiver on the main thread. Location settings are checked first: success asks for
 * permission with request code 121, and a resolvable failure opens a settings dialog with request
 * code 0. Both results loop back into fetchLastLocation and onMapReady.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.AddressService;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.UserPreferences;
import com.ui.screen.exit.ExitHelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the map fragment's ready callback and as the click listener for the copy and share
 * buttons, which are told apart by view id in onClick.
 */
public class ActivityFakeGpsLocation extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Stays null until onMapReady runs, so a fix that arrives earlier updates only the text labels
     * and draws no marker.
     */
    private GoogleMap googleMap;

    private TextView addressText;
    private TextView longitudeText;
    private TextView latitudeText;

    /**
     * The most recently chosen point from any of the three sources; while it is null the copy and
     * share buttons do nothing but log.
     */
    private Location currentLocation;
    /**
     * Created in onCreate; both exit paths check isLoaded before showing it and otherwise finish
     * at once.
     */
    private InterstitialAd interstitialAd;

    private FusedLocationProviderClient locationClient;
    private FirebaseAnalytics analytics;
    /**
     * Allows only one AddressService request at a time; reverseGeocode sets it and
     * AddressResultReceiver clears it when a reply arrives.
     */
    private boolean geocoding = false;

    /**
     * Receiver for addresses sent back by AddressService.
     */
    private AddressResultReceiver resultReceiver;

    /**
     * Treats result code 0 as success; any other code leaves the previous address on screen, and a
     * missing address string is shown as empty text.
     */
    class AddressResultReceiver extends ResultReceiver {

        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // Display the address string
                geocoding = false;
                if (resultData == null) {
                    return;
                }

                String addressOutput = resultData.getString("com.megaminds.gps.navigation.live.traffic.route.placefinder.RESULT_DATA_KEY");
                if (addressOutput == null) {
                    addressOutput = "";
                }

                if (resultCode == 0) {
                    addressText.setText(addressOutput);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before any resources are read, so strings
        // and layouts resolve in the locale that helper picks.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen after super.onCreate but before setContentView, so the layout
        // inflates with the dark or light style.
        if (ThemeUtils.isDarkTheme(this)) {
            setTheme(R.style.DarkTheme);

        } else {
            setTheme(R.style.LightTheme);
        }
        setContentView(R.layout.activity_fake_gps_location);

        Button share_btn = findViewById(R.id.share_btn);
        Button copy_btn = findViewById(R.id.copy_btn);

        analytics = FirebaseAnalytics.getInstance(this);
        longitudeText = findViewById(R.id.address_longitude);
        addressText = findViewById(R.id.address);
        latitudeText = findViewById(R.id.address_latitude);

        // Places is set up only once per process, with the API key from resources; autocomplete in
        // onOptionsItemSelected depends on it.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.google_api_key));
        }
        Places.createClient(this);

        // On a pending tutorial "2", the single fake-location intro slide is opened and
        // ExitHelper.exit is called. Then false is passed for key "2" to setTutorialShown, the
        // same call ActivityIntro's last slide makes for key "3".
        if (ThemeUtils.shouldShowTutorial(this, "2")) {
            Intent i = new Intent(this, ActivityIntro.class);
            i.putExtra("tutorialNumber", 2);
            startActivity(i);
            ExitHelper.exit(this);
            ThemeUtils.setTutorialShown(this, "2", false);

        }
        // Runs before the map is ready; a permission granted later wires the map and fetches the
        // fix in onRequestPermissionsResult.
        checkLocationSettings(this, this);


        Toolbar mToolbar = findViewById(R.id.toolbar_address);
        mToolbar.setTitle(getResources().getString(R.string.fake_location));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolbar);

        // Mirrors onBackPressed: a loaded interstitial is shown first, and finishing is deferred
        // until it closes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The listener is attached after show(), and finish runs only from onAdClosed,
                    // so the activity stays open while the ad is visible.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                            ExitHelper.exit(ActivityFakeGpsLocation.this);
                        }
                    });
                } else {
                    finish();
                    ExitHelper.exit(ActivityFakeGpsLocation.this);
                }
            }
        });

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Without the fragment the map never becomes ready, and fixes update only the labels.
        if (mapFragment != null) mapFragment.getMapAsync(this);
        // Create an instance of ResultReceiver.
        resultReceiver = new AddressResultReceiver(new Handler());

        // Returns at once if no location permission is held yet. If the map is not ready, only the
        // labels change.
        fetchLastLocation();


        interstitialAd = new InterstitialAd(this);

        // The stored preference values are read here but not used.
        UserPreferences userPreferences = new UserPreferences(this);
        String retrievedColor = userPreferences.getValue();
        if (retrievedColor.equals("")) {
            String prefColor = userPreferences.getDefault();
            prefColor.equals("");
        }
        share_btn.setOnClickListener(this);
        copy_btn.setOnClickListener(this);
    }

    /**
     * The success toast appears only when the clipboard service exists; any exception while
     * copying shows the can_not_copy toast instead.
     */
    private void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_copied), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.can_not_copy), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records one SELECT_CONTENT analytics event carrying the button's id, name and content type.
     */
    private void logButtonEvent(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Passes the receiver and the location to AddressService as intent extras; the reply comes
     * back through resultReceiver's onReceiveResult.
     */
    protected void startAddressService(Location location) {
        Intent intent = new Intent(this, AddressService.class);
        intent.putExtra("com.megaminds.gps.navigation.live.traffic.route.placefinder.RECEIVER", resultReceiver);
        intent.putExtra("com.megaminds.gps.navigation.live.traffic.route.placefinder.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    /**
     * Without a Geocoder, a long toast is shown and the flag is left unset. While a request is
     * pending, a newer point is not geocoded. For example, tapping A and then B quickly can leave
     * A's address beside B's coordinates.
     */
    private void reverseGeocode(Location location) {
        if (!Geocoder.isPresent()) {
            Toast.makeText(this, R.string.geocoder_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        if (!geocoding) {
            geocoding = true;
            startAddressService(location);
        }
    }

    @SuppressWarnings({"ResourceType", "MissingPermission"})
    private void fetchLastLocation() {
        // Both fine and coarse must be missing for this early return; either one alone is enough
        // to query the fused provider.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The listener is bound to this activity's lifecycle. A null location, meaning no cached
        // fix, leaves the labels, the marker and currentLocation unchanged.
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    currentLocation = location;
                    reverseGeocode(currentLocation);
                    latitudeText.setText("Latitude=" + currentLocation.getLatitude());
                    longitudeText.setText("Longitude=" + currentLocation.getLongitude());
                    if (googleMap != null) {
                        // Clearing first keeps exactly one marker on the map, replacing whichever
                        // source placed the last one.
                        googleMap.clear();
                        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title("My Location"));
                        googleMap.setBuildingsEnabled(true);
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                    }
                }
            }
        });

    }

    /**
     * Also called from onRequestPermissionsResult, possibly while the map is still null, which the
     * null check guards. The listeners are wired only if a permission is held at that moment.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (googleMap != null) {
            // Tap-to-place and the my-location button are wired only when a location permission is
            // held, when the map loads or once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        fetchLastLocation();
                        // Returning false lets the map also run its default move to the user's
                        // position after the fix is fetched.
                        return false;
                    }
                });
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {

                        // The provider string only labels the Location; the point carries just the
                        // tapped latitude and longitude.
                        Location newLocation = new Location("Fake Location");
                        newLocation.setLatitude(latLng.latitude);
                        newLocation.setLongitude(latLng.longitude);
                        currentLocation = newLocation;
                        reverseGeocode(currentLocation);
                        latitudeText.setText("Latitude=" + latLng.latitude);
                        longitudeText.setText("Longitude=" + latLng.longitude);

                        if (googleMap != null) {
                            googleMap.clear();
                            googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(getResources().getString(R.string.fake_location)));
                            googleMap.setBuildingsEnabled(true);
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        }
                    }
                });

            }
        }

    }

    /**
     * Offers the link through the system share chooser; any exception while starting it shows a
     * short toast.
     */
    public void shareLocation(String locationUri) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Location");
            sendIntent.putExtra(Intent.EXTRA_TEXT, locationUri);
            startActivity(Intent.createChooser(sendIntent, "Share Location"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "can not share Location", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is the location settings resolution; once accepted, the permission is asked for and the
        // fix fetched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            checkLocationSettings(this, this);
            fetchLastLocation();
        }

        // 964 is the autocomplete request from onOptionsItemSelected. A place is applied only with
        // RESULT_OK and data, a LatLng on the place, and a ready map; otherwise the search result
        // is dropped.
        if (requestCode == 964) {
            if (resultCode == RESULT_OK && data != null) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng placeLatLng = place.getLatLng();

                if (googleMap != null && placeLatLng != null) {

                    Location newLocation = new Location("Fake Location");
                    newLocation.setLatitude(placeLatLng.latitude);
                    newLocation.setLongitude(placeLatLng.longitude);
                    currentLocation = newLocation;
                    reverseGeocode(currentLocation);
                    latitudeText.setText("Latitude=" + placeLatLng.latitude);
                    longitudeText.setText("Longitude=" + placeLatLng.longitude);
                    if (googleMap != null) {
                        googleMap.clear();
                        googleMap.addMarker(new MarkerOptions()
                                .position(placeLatLng)
                                .title(place.getName()));
                        googleMap.setBuildingsEnabled(true);
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(placeLatLng, 17));
                    }
                }

            }

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 121 matches the request in checkLocationSettings and is handled whether the user grants
        // or denies. On a grant, onMapReady wires the map and fetchLastLocation fetches the fix;
        // on a denial, fetchLastLocation returns early.
        if (requestCode == 121) {
            onMapReady(googleMap);
            fetchLastLocation();
        }
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    ExitHelper.exit(ActivityFakeGpsLocation.this);

                }
            });
        } else {
            finish();
            ExitHelper.exit(this);
        }
    }

    @Override
    public void onClick(View v) {
        String label = "";
        String name = "";
        switch (v.getId()) {
            case R.id.copy_btn:
                label = "copy_btn";
                name = "Fake Location copy";
                if (currentLocation != null) {
                    String uri = "http://maps.google.com/maps?q=loc:" + currentLocation.getLatitude() + "," + currentLocation.getLongitude();
                    copyToClipboard(getApplicationContext(), uri);

                }

                break;
            case R.id.share_btn:
                label = "share_btn";
                name = "Fake Location Share";
                if (currentLocation != null) {
                    String uri = "http://maps.google.com/maps?q=loc:" + currentLocation.getLatitude() + "," + currentLocation.getLongitude();

                    shareLocation(uri);
                }


                break;
            default:
                return;
        }
        // Runs for both buttons even when currentLocation is null and nothing was copied or
        // shared.
        logButtonEvent(label, name, "Button");


    }

    // Asks for location permission once the location settings check succeeds,
    // and offers to resolve the settings when it fails.
    private static void checkLocationSettings(Activity activity, Context context) {
        // The settings client checks whether the device's location settings meet a LocationRequest
        // with default values.
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        result.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    // The runtime request is made only on API 23 and above; on older versions no
                    // request is sent from here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(activity, permissions, 121);
                    }
                }

            }
        });
        result.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that cannot be resolved are ignored. A resolvable one opens the
                // settings dialog, whose outcome reaches onActivityResult with request code 0.
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(activity, 0);
                    } catch (IntentSender.SendIntentException passIgnore) {

                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the search action handled below.
        getMenuInflater().inflate(R.menu.wprd_map_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The overlay autocomplete asks only for id, name and LatLng, which onActivityResult needs
        // for the marker and its title. Any exception while building the intent is swallowed, and
        // every item returns true.
        if (id == R.id.action_search) {
            try {
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldList).build(this);
                startActivityForResult(intent, 964);
            } catch (Exception e) {
            }
            return true;
        }
        return true;
    }


}
