/*
 * Shows the device's last known position on a map, as latitude and longitude text and as a
 * looked-up street address, and lets the user copy or share it as a map link. onCreate runs the
 * location settings check and permission request, asks for the map asynchronously and calls
 * fetchLastLocation. Once permission is granted, onRequestPermissionsResult wires the map again
 * and fetches again. fetchLastLocation stores the fix in currentLocation, which the copy and share
 * buttons read, and hands it to AddressService, whose reply comes back through
 * AddressResultReceiver and fills the address view. Back navigation, from the system button or the
 * toolbar, shows a loaded interstitial first and closes through ExitHelper.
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Services.AddressService;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.UserPreferences;
import com.ui.screen.exit.ExitHelper;

public class ActivityMyLocation extends AppCompatActivity
        implements OnMapReadyCallback,
        View.OnClickListener {

    /**
     * Stays null until onMapReady runs, so fetchLastLocation checks it and skips the marker and
     * camera work when the map is not ready yet.
     */
    private GoogleMap googleMapObject;
    private FusedLocationProviderClient locationProvider;
    /**
     * Null until a last known location arrives; until then the copy and share buttons build
     * nothing but still log their click.
     */
    private Location currentLocation;
    private AddressResultReceiver addressResultReceiver;
    private TextView addressTextView;
    private TextView latitudeTextView;
    private TextView longitudeTextView;
    /**
     * Keeps one address lookup in flight at a time: startAddressLookup sets it, and
     * AddressResultReceiver clears it on any reply.
     */
    private boolean addressRequested = false;
    private InterstitialAd interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The toast reports success only when the clipboard service exists; a null manager shows
     * nothing, and any exception shows the can_not_copy toast instead.
     */
    private void copyToClipboard(Context context, String str) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", str);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_copied), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception unused) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.can_not_copy), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a SELECT_CONTENT event with id, name and type; it needs mFirebaseAnalytics, which
     * onCreate sets before any click can arrive.
     */
    private void logContentSelection(String contentId, String contentName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources and strings load in the
        // locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    // Checks the location settings, asks for location permissions and offers to resolve disabled settings
    private static void checkLocationSettings(final Activity activity, final Context context) {
        // A LocationRequest with default values, so the settings check tests the device against
        // those defaults.
        final LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> settingsResult = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(settingsBuilder.build());
        settingsResult.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                // The request is made only when both fine and coarse are denied; elsewhere either
                // one alone counts as enough.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION};
                    // Below Android M, permissions are granted at install time, so there is no
                    // runtime request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 121 is the value onRequestPermissionsResult matches to
                        // fetch again.
                        ActivityCompat.requestPermissions(activity, permissions, 121);
                    }
                }
            }
        });
        settingsResult.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures open the system dialog, whose outcome reaches
                // onActivityResult with request code 0; other failures and a failed intent send
                // are dropped silently.
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(activity, 0);
                    } catch (IntentSender.SendIntentException unused) {
                    }
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMapObject = googleMap;
        if (googleMapObject != null) {
            // Either permission is enough here; enabling the my-location layer without one throws
            // a SecurityException.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMapObject.setMyLocationEnabled(true);
                googleMapObject.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        fetchLastLocation();
                        // Returning false keeps the map's default behaviour of centring on the
                        // user, while the fetch replaces the marker and text.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * The last known location may be null, for example right after location is turned on; in that
     * case nothing on the screen is updated. Without a location permission nothing is fetched.
     */
    private void fetchLastLocation() {
        // Returns without any callback when neither permission is held, so the text views keep
        // their previous contents.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Gets a fresh client on each call rather than relying on the one created in onCreate.
        locationProvider = LocationServices.getFusedLocationProviderClient(this);
        Task<Location> lastLocationTask = locationProvider.getLastLocation();
        lastLocationTask.addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    currentLocation = location;
                    // Starts the address lookup before updating the text; for latitude 40.7128 the
                    // view then reads "Latitude=40.7128".
                    startAddressLookup(currentLocation);
                    latitudeTextView.setText("Latitude=" + currentLocation.getLatitude());
                    longitudeTextView.setText("Longitude=" + currentLocation.getLongitude());
                    if (googleMapObject != null) {
                        // Clearing first removes the previous marker, so repeated fetches leave
                        // one marker only.
                        googleMapObject.clear();
                        LatLng yourLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        googleMapObject.addMarker(new MarkerOptions().position(yourLocation).title("My Location"));
                        googleMapObject.setBuildingsEnabled(true);
                        googleMapObject.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        // Moves the camera at once, without animation, to zoom level 17 over the
                        // satellite view with buildings shown.
                        googleMapObject.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(yourLocation, 17));
                    }
                }
            }
        });
    }

    private void startAddressLookup(Location location) {
        // Without a Geocoder backend it shows a toast and starts no service, and addressRequested
        // stays false.
        if (!Geocoder.isPresent()) {
            Toast.makeText(this, R.string.geocoder_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        // A location that arrives while a lookup is pending is not looked up; the address view
        // keeps the pending result.
        if (!addressRequested) {
            addressRequested = true;
            startAddressService(location);
        }
    }

    protected void startAddressService(Location location) {
        // The receiver and the location travel as extras under these keys; the reply is read back
        // under the RESULT_DATA_KEY key in AddressResultReceiver.
        Intent intent = new Intent(this, AddressService.class);
        intent.putExtra("com.megaminds.gps.navigation.live.traffic.route.placefinder.RECEIVER", addressResultReceiver);
        intent.putExtra("com.megaminds.gps.navigation.live.traffic.route.placefinder.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    public void shareLocation(String location) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Location");
            intent.putExtra(Intent.EXTRA_TEXT, location);
            // Wraps the send intent in a chooser; any failure to start it shows a short toast
            // instead.
            startActivity(Intent.createChooser(intent, "Share Location"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "can not share Location", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the permission was granted; the permission checks inside both
        // methods make them do nothing on denial, and onMapReady does nothing while the map is
        // still null.
        if (requestCode == 121) {
            onMapReady(googleMapObject);
            fetchLastLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the location settings resolution; once accepted, the permission is asked for and the
        // location fetched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            checkLocationSettings(this, this);
            fetchLastLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only when it is non-null and loaded; otherwise the activity closes at
        // once.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            // The listener is set after show(), so finishing and the transition call run in
            // onAdClosed() once the ad is dismissed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    ExitHelper.exit(ActivityMyLocation.this);
                }
            });
        } else {
            finish();
            ExitHelper.exit(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case returns after logging; clicks from other views fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.copy_btn:
                if (currentLocation != null) {
                    // Builds a query link from raw coordinates, for example latitude 51.5 and
                    // longitude -0.12 give "...q=loc:51.5,-0.12".
                    String str = "http://maps.google.com/maps?q=loc:" + currentLocation.getLatitude() + "," + currentLocation.getLongitude();
                    copyToClipboard(getApplicationContext(), str);
                }
                logContentSelection("copy_btn", "Copy My Location", "Button");
                return;
            case R.id.share_btn:
                if (currentLocation != null) {
                    String url = "http://maps.google.com/maps?q=loc:" + currentLocation.getLatitude() + "," + currentLocation.getLongitude();
                    shareLocation(url);
                }
                logContentSelection("share_btn", "Share My Location", "Button");
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        int themeStyle = ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme;
        setTheme(themeStyle);
        setContentView(R.layout.activity_my_location);
        Button shareButton = findViewById(R.id.share_btn);
        Button copyButton = findViewById(R.id.copy_btn);
        longitudeTextView = findViewById(R.id.address_longitude);
        addressTextView = findViewById(R.id.address);
        latitudeTextView = findViewById(R.id.address_latitude);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs the settings check and permission request on every creation; a granted permission
        // wires the map and fetches the location in onRequestPermissionsResult.
        checkLocationSettings(this, this);

        Toolbar toolbar = findViewById(R.id.toolbar_address);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(toolbar);
        // Mirrors onBackPressed: a loaded interstitial is shown first, and the activity finishes
        // when it closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                            ExitHelper.exit(ActivityMyLocation.this);
                        }
                    });
                } else {
                    finish();
                    ExitHelper.exit(ActivityMyLocation.this);
                }
            }
        });

        locationProvider = LocationServices.getFusedLocationProviderClient(this);
        // Without the fragment, onMapReady never runs and only the text views are updated.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        // Created before fetchLastLocation because its success listener passes this receiver to
        // the service; a Handler made in onCreate posts replies to the main thread, where views
        // may be touched.
        addressResultReceiver = new AddressResultReceiver(new Handler());
        fetchLastLocation();

        // Back navigation shows this ad only once isLoaded() reports true.
        interstitial = new InterstitialAd(this);
        UserPreferences prefs = new UserPreferences(ActivityMyLocation.this);
        if (prefs.getFirstValue().equals("")) {
            prefs.getSecondValue().equals("");
        }

        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * Receives the address result from AddressService on the main-thread handler and writes it to
     * the address view.
     */
    class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // Cleared before any check, so even an empty or failed reply allows the next
                // lookup.
                addressRequested = false;
                if (resultData == null) {
                    return;
                }
                String addressOutput = resultData.getString("com.megaminds.gps.navigation.live.traffic.route.placefinder.RESULT_DATA_KEY");
                if (addressOutput == null) {
                    addressOutput = "";
                }
                // Only result code 0 updates the view; a missing string becomes "", which blanks
                // the address, and other codes leave the old text.
                if (resultCode == 0) {
                    addressTextView.setText(addressOutput);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
