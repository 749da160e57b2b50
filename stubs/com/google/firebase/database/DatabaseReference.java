/*
 * Stand-in for the Firebase Realtime Database reference (not served): a path into the in-memory
 * tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, p);
    }

    /**
     * An empty body here, unlike the real client, where true keeps this location's data synced
     * locally.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.set(path, value);
        if (listener != null) database.post(new Runnable() {
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public void removeValue() {
        setValue(null, null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(new Runnable() {
            public void run() {
                listener.onDataChange(new DataSnapshot(DatabaseReference.this, database.get(path)));
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(listener);
    }

    @Override
    public String toString() {
        // Gives only the slash-joined path, whereas the real reference gives the location's full
        // database URL.
        return "/" + String.join("/", path);
    }
}
