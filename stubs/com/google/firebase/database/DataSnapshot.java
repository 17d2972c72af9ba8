// Stand-in for the Firebase Realtime Database's snapshot of one path of the in-memory database.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * getValue only casts the value stored at this exact path, whereas Firebase builds the requested
 * object, even from a parent's children.
 */
public class DataSnapshot {
    private final FirebaseDatabase database;
    private final String path;

    DataSnapshot(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public long getChildrenCount() {
        return getChildren().size();
    }

    /** The children, in key order. */
    public List<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        String last = null;
        for (String key : database.below(path).keySet()) {
            String child = key.substring(path.length() + 1).split("/")[0];
            if (!child.equals(last)) {
                children.add(new DataSnapshot(database, path + "/" + child));
                last = child;
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(database.values.get(path));
    }
}
