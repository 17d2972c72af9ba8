/*
 * Runs on IntentService's single worker thread, one intent at a time. It reads a ResultReceiver
 * and a Location from the extras, asks the Geocoder for at most one address at that point, and
 * reports through the receiver. A match sends code 0 with all its address lines joined by
 * newlines; no match or a Geocoder error sends code 1 with a short text. Both cases use the same
 * prefixed result key, so the caller reads one string whichever code arrives.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the location it is sent into a street address with the device's Geocoder, and sends it to
 * the receiver it is sent: result code 0 with the address lines, or 1 with a short message.
 */
public class AddressService extends IntentService {
    /**
     * Prefix for both extras read here and for the result key written; the sender and the receiver
     * must build the same keys from it.
     */
    private static final String PREFIX = "com.megaminds.gps.navigation.live.traffic.route.placefinder.";

    public AddressService() {
        // Names the worker thread that IntentService creates.
        super("AddressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(PREFIX + "RECEIVER");
        Location location = intent.getParcelableExtra(PREFIX + "LOCATION_DATA_EXTRA");
        // Starts as failure; only the branch that builds address lines changes it to 0.
        int resultCode = 1;
        String message;
        try {
            // maxResults 1 keeps one match. Geocoder throws IOException when its backend or
            // network fails, and IllegalArgumentException for a latitude outside -90..90 or a
            // longitude outside -180..180; both land in the catch below.
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                message = "No address found";
            } else {
                Address address = addresses.get(0);
                List<String> lines = new ArrayList<>();
                // getMaxAddressLineIndex is inclusive, hence <=. It is -1 for an address with no
                // lines, so the loop adds nothing and the message becomes "" while still sent with
                // code 0.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                }
                message = TextUtils.join("\n", lines);
                resultCode = 0;
            }
        } catch (IOException | IllegalArgumentException e) {
            message = "Address lookup failed";
        }
        Bundle resultData = new Bundle();
        resultData.putString(PREFIX + "RESULT_DATA_KEY", message);
        // Sent on every path, so the caller always gets one callback per intent.
        receiver.send(resultCode, resultData);
    }
}
