// Stand-in for the Firebase Realtime Database: no database server exists here, so it is a small
// database in memory, kept for the life of the process. Values stand at slash-separated paths; a
// listener hears of every change at, below or above its own path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final TreeMap<String, Object> values = new TreeMap<>();
    /**
     * One path per listener, so re-adding moves it, unlike Firebase, where it can watch several.
     */
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Everything stored below a path, keyed by full path. '0' follows '/', so this is the subtree. */
    Map<String, Object> below(String path) {
        return values.subMap(path + "/", path + "0");
    }

    void write(String path, Object value) {
        below(path).clear();
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String watched = entry.getValue();
            if (path.equals(watched) || path.startsWith(watched + "/") || watched.startsWith(path + "/")) {
                entry.getKey().onDataChange(new DataSnapshot(this, watched));
            }
        }
    }
}
