// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// reads the whole database from the JSON file named by the system property "firebase.database".
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final String path;
    /** Listeners still attached (all on the main thread); a delivery to a removed one is dropped. */
    private final Set<ValueEventListener> attached = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file, walks this reference's path and hands its snapshot to the listener on the
     * main thread; a missing or unreadable file goes to onCancelled instead. The file is read once:
     * later changes to it are not delivered.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        attached.add(listener);
        try {
            String file = System.getProperty("firebase.database");
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            deliver(listener, () -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(String.valueOf(e));
            deliver(listener, () -> listener.onCancelled(error));
        }
        return listener;
    }

    /** Runs the delivery on the main thread, unless the listener has been removed by then. */
    private void deliver(ValueEventListener listener, Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (attached.contains(listener)) {
                delivery.run();
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }
}
