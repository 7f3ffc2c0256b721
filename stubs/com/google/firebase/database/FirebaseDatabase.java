// Stand-in for the Firebase Realtime Database client: the database server can't be had here, so
// this keeps the whole database as one in-memory JSON tree of values by path.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    JsonElement read(String[] keys) {
        JsonElement node = root;
        for (String key : keys) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    void write(String[] keys, JsonElement value) {
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = parent.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(keys[i], child);
            }
            parent = child.getAsJsonObject();
        }
        if (value == null || value.isJsonNull()) {
            // Removing the last key leaves its parent here as an empty object, so reading the
            // parent finds {}, whereas the real database keeps no empty nodes and gives no value.
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
    }
}
