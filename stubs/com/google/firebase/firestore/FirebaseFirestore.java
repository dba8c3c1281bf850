// Stand-in for com.google.firebase:firebase-firestore (not served on Maven Central): the client of the Firestore
// stand-in that the backend stand-in serves (stubs/backend, Firestore.java) at <alsuper.api.url>firestore/, or at
// http://127.0.0.1:8090/firestore/ without that setting. Calls run on one background thread in the order they are
// made; their tasks and the snapshot listeners answer on the main thread. Listeners learn of writes by asking the
// server for the changes since the last point seen.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseFirestore {
    private static final String TAG = "Firestore";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static FirebaseFirestore instance;

    /** Dates are kept as epoch millis so that orderBy on a Date field sorts by time. */
    private final Gson gson = new GsonBuilder()
            .serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> daemon(r, "firestore-io"));
    /** Each snapshot listener, with the server it was added against. */
    private final Map<Watcher, String> watchers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** The server whose changes the poller follows, and the last point of them it saw. */
    private String followed;
    private long point;
    private Thread poller;

    /** A snapshot listener: reads its state again when a document it watches is written. */
    interface Watcher {
        boolean watches(String documentPath);

        /** Reads the current state (on the background thread) and returns what then tells the listener. */
        Runnable read() throws IOException;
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

    // region Calls to the server (background thread)
    private static String server() {
        String api = System.getProperty("alsuper.api.url", "http://127.0.0.1:8090/");
        return (api.endsWith("/") ? api : api + "/") + "firestore/";
    }

    private JsonObject call(String method, String path, Map<String, Object> fields) throws IOException {
        HttpUrl url = HttpUrl.get(server()).newBuilder().addPathSegments(path).build();
        RequestBody body = fields == null ? null : RequestBody.create(gson.toJson(fields), JSON);
        try (Response response = http.newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (response.code() == 404 && method.equals("PATCH")) return null;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private Map<String, Object> fieldsOf(JsonElement fields) {
        return fields == null || fields.isJsonNull() ? null
                : gson.fromJson(fields, new TypeToken<Map<String, Object>>() {}.getType());
    }

    DocumentSnapshot read(String path) throws IOException {
        return new DocumentSnapshot(this, path, fieldsOf(call("GET", "documents/" + path, null).get("fields")));
    }

    /** Documents directly inside the collection, in the order they were created. */
    List<DocumentSnapshot> readCollection(String collectionPath) throws IOException {
        List<DocumentSnapshot> result = new ArrayList<>();
        JsonArray documents = call("GET", "documents/" + collectionPath, null).getAsJsonArray("documents");
        for (JsonElement d : documents) {
            JsonObject document = d.getAsJsonObject();
            result.add(new DocumentSnapshot(this, document.get("path").getAsString(), fieldsOf(document.get("fields"))));
        }
        return result;
    }

    void write(String path, Map<String, Object> fields) throws IOException {
        call("PUT", "documents/" + path, fields);
    }

    /** Merges fields into an existing document; returns false when the document does not exist. */
    boolean merge(String path, Map<String, Object> fields) throws IOException {
        return call("PATCH", "documents/" + path, fields) != null;
    }

    /** The paths written on the server after point since (-1: none, only the current point), waiting for one. */
    private JsonObject changes(String server, long since) throws IOException {
        HttpUrl url = HttpUrl.get(server).newBuilder().addPathSegment("changes")
                .addQueryParameter("since", String.valueOf(since)).build();
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs work on the background thread; its task completes on the main thread's listeners. */
    <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        io.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (FirebaseFirestoreException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new FirebaseFirestoreException("UNAVAILABLE: " + e.getMessage()));
            }
        });
        return source.getTask();
    }
    // endregion

    // region Snapshot listeners
    /** Registers the watcher and sends it the current state. */
    ListenerRegistration listen(Watcher watcher) {
        String server = server();
        synchronized (this) {
            watchers.put(watcher, server);
        }
        io.execute(() -> {
            follow(server);
            refresh(watcher, server);
        });
        return () -> {
            synchronized (this) {
                watchers.remove(watcher);
            }
        };
    }

    /** Starts following the server's changes from its current point (before the first read of a listener). */
    private void follow(String server) {
        synchronized (this) {
            if (server.equals(followed)) return;
        }
        try {
            long now = changes(server, -1).get("seq").getAsLong();
            synchronized (this) {
                followed = server;
                point = now;
                if (poller == null) {
                    poller = daemon(this::poll, "firestore-changes");
                    poller.start();
                }
                notifyAll();
            }
        } catch (IOException e) {
            Log.w(TAG, "No Firestore stand-in at " + server + ": " + e.getMessage());
        }
    }

    private void poll() {
        while (true) {
            String server;
            long since;
            try {
                synchronized (this) {
                    while (watchers.isEmpty() || followed == null) wait();
                    server = followed;
                    since = point;
                }
                JsonObject changes = changes(server, since);
                List<Watcher> targets = new ArrayList<>();
                synchronized (this) {
                    if (!server.equals(followed) || point != since) continue;
                    point = changes.get("seq").getAsLong();
                    for (Map.Entry<Watcher, String> e : watchers.entrySet()) {
                        if (!e.getValue().equals(server)) continue;
                        for (JsonElement path : changes.getAsJsonArray("paths")) {
                            if (e.getKey().watches(path.getAsString())) {
                                targets.add(e.getKey());
                                break;
                            }
                        }
                    }
                }
                for (Watcher w : targets) io.execute(() -> refresh(w, server));
            } catch (IOException e) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException stop) {
                    return;
                }
            } catch (InterruptedException stop) {
                return;
            }
        }
    }

    /** Reads the watcher's state and tells its listener on the main thread, while it is registered. */
    private void refresh(Watcher watcher, String server) {
        if (!server.equals(server())) return;  // a listener of a server the app no longer uses
        try {
            Runnable tell = watcher.read();
            mainHandler.post(() -> {
                synchronized (this) {
                    if (!watchers.containsKey(watcher)) return;
                }
                tell.run();
            });
        } catch (IOException e) {
            Log.w(TAG, "Snapshot read failed: " + e.getMessage());
        }
    }
    // endregion

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
