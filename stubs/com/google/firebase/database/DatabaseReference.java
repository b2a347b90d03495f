// Stand-in for the realtime database's reference: a path in the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, -1);
    }

    public DatabaseReference child(String path) {
        StringBuilder sb = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(key);
        }
        return new DatabaseReference(sb.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    // Null removes the node.
    public void setValue(Object value) {
        // Writes at once and returns nothing; the library writes asynchronously and returns a
        // Task.
        FirebaseDatabase.set(keys(), value);
    }
}
