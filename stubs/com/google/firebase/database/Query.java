// Stand-in for the realtime database's query: reads a node of the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final String path;
    private final int limit;

    Query(String path, int limit) {
        this.path = path;
        this.limit = limit;
    }

    String[] keys() {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    // Children are always kept in key order.
    public Query orderByKey() {
        return this;
    }

    /**
     * A negative limit means no limit and zero leaves no children, while the library throws unless
     * the limit is positive.
     */
    public Query limitToFirst(int limit) {
        return new Query(path, limit);
    }

    // The data is taken now and handed to the listener later on the main thread.
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final String[] keys = keys();
        Object value = FirebaseDatabase.get(keys);
        if (limit >= 0 && value instanceof Map) {
            Map<String, Object> first = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
            for (Map.Entry<String, Object> e : FirebaseDatabase.castMap(value).entrySet()) {
                if (first.size() == limit) break;
                first.put(e.getKey(), e.getValue());
            }
            value = first;
        }
        final DataSnapshot snapshot = new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
