// Stand-in for Firebase Cloud Messaging's client: no messaging server exists here, so a topic
// subscription (j) is written to the device log under the tag "FirebaseMessaging".
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void j(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
