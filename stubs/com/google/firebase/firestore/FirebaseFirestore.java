// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): an in-memory
// document store with the members the app calls. Data lives for the life of the process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Dates are kept as epoch millis so that orderBy on a Date field sorts by time. */
    private final Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Watcher> watchers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    /** A snapshot listener: told (on the main thread) when a document it watches is written. */
    interface Watcher {
        boolean watches(String documentPath);

        void deliver();
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, normalize(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, normalize(documentPath));
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }

    static String parentOf(String path) {
        int cut = path.lastIndexOf('/');
        return cut < 0 ? "" : path.substring(0, cut);
    }

    String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Converts a POJO or map to the stored field map (nested values become maps, lists, numbers). */
    Map<String, Object> toFields(Object data) {
        return gson.fromJson(gson.toJsonTree(data), new TypeToken<Map<String, Object>>() {}.getType());
    }

    <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        return gson.fromJson(gson.toJsonTree(fields), valueType);
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> fields = documents.get(path);
        return new DocumentSnapshot(this, path, fields == null ? null : new LinkedHashMap<>(fields));
    }

    /** Documents directly inside the collection, in insertion order. */
    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (parentOf(e.getKey()).equals(collectionPath)) {
                result.add(new DocumentSnapshot(this, e.getKey(), new LinkedHashMap<>(e.getValue())));
            }
        }
        return result;
    }

    void write(String path, Map<String, Object> fields) {
        synchronized (this) {
            documents.put(path, new LinkedHashMap<>(fields));
        }
        notifyWatchers(path);
    }

    /** Merges fields into an existing document; returns false when the document does not exist. */
    boolean merge(String path, Map<String, Object> fields) {
        synchronized (this) {
            Map<String, Object> current = documents.get(path);
            if (current == null) return false;
            current.putAll(fields);
        }
        notifyWatchers(path);
        return true;
    }

    /** Registers the watcher and sends it the current state. */
    ListenerRegistration listen(Watcher watcher) {
        synchronized (this) {
            watchers.add(watcher);
        }
        mainHandler.post(() -> deliverIfRegistered(watcher));
        return () -> {
            synchronized (this) {
                watchers.remove(watcher);
            }
        };
    }

    private void notifyWatchers(String documentPath) {
        List<Watcher> targets = new ArrayList<>();
        synchronized (this) {
            for (Watcher w : watchers) {
                if (w.watches(documentPath)) targets.add(w);
            }
        }
        for (Watcher w : targets) mainHandler.post(() -> deliverIfRegistered(w));
    }

    private void deliverIfRegistered(Watcher watcher) {
        synchronized (this) {
            if (!watchers.contains(watcher)) return;
        }
        watcher.deliver();
    }
}
