// Stand-in for the Firebase Realtime Database client (not served here, and its server can't be
// had): one in-memory JSON tree per process, read and written through the members the app calls.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String name : segments(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    synchronized void write(String path, JsonElement value) {
        String[] names = segments(path);
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement child = parent.get(names[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(names[i], child);
            }
            parent = child.getAsJsonObject();
        }
        String last = names[names.length - 1];
        // An empty object is stored as it is, and a parent left empty by this removal stays in the
        // tree, while the Realtime Database keeps no empty nodes.
        if (value == null || value.isJsonNull()) {
            parent.remove(last);
        } else {
            parent.add(last, value);
        }
    }

    private static String[] segments(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
