// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value's JSON tree at this path; null removes what is there. */
    public void setValue(Object value) {
        database.write(path, value == null ? null : new Gson().toJsonTree(value));
    }

    /** Hands the listener what is stored at this path now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(database.read(path)));
    }
}
