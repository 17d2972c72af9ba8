// Stand-in for the Firebase Realtime Database's reference to one path of the in-memory database.
package com.google.firebase.database;

import java.util.Locale;

public class DatabaseReference {
    private static int pushCount;
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path + "/" + child);
    }

    /** Adds a listener: it gets the data now and after every change below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, path);
        // Fires before returning, unlike Firebase, which delivers on the main thread later.
        listener.onDataChange(new DataSnapshot(database, path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(String.format(Locale.US, "-%013d%05d", System.currentTimeMillis(), pushCount++));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
