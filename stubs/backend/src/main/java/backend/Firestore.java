// Stand-in of Cloud Firestore for local runs and tests: the documents of the app's order chats (chatsPrd/{order} and
// its messages), kept in this program so that the backend's routes, the app and outside parties (the customer, the
// back office) all reach the same state. The app's client (stubs/com/google/firebase/firestore) calls it over HTTP:
//   GET    /firestore/documents/{document path}    {"path", "fields"}, fields null when the document does not exist
//   GET    /firestore/documents/{collection path}  {"documents": [{"path", "fields"}, ...]} in the order of creation
//   PUT    /firestore/documents/{document path}    body: the fields; replaces the whole document
//   PATCH  /firestore/documents/{document path}    body: some fields; merged in, 404 when the document does not exist
//   POST   /firestore/documents/{collection path}  body: the fields; a new document with a random 20-character id
//   GET    /firestore/changes?since=N              {"seq", "paths"}: the documents written after point N, waiting up to
//                                                  ten seconds for one; since=-1 answers the current point at once
// Paths are Firestore's, e.g. chatsPrd/1001/messages. Field values are JSON (dates as epoch milliseconds).
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

final class Firestore extends HttpServlet {
    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final long WAIT_MILLIS = 10_000;

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    /** The path of each write, in order: point N is the first N writes. */
    private final List<String> writes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    // region The store, also used by the backend's routes
    synchronized Map<String, Object> get(String path) {
        Map<String, Object> fields = documents.get(path);
        return fields == null ? null : new LinkedHashMap<>(fields);
    }

    synchronized void set(String path, Map<String, Object> fields) {
        documents.put(path, new LinkedHashMap<>(fields));
        written(path);
    }

    /** Merges fields into the document; false when it does not exist. */
    synchronized boolean merge(String path, Map<String, Object> fields) {
        Map<String, Object> current = documents.get(path);
        if (current == null) return false;
        current.putAll(fields);
        written(path);
        return true;
    }

    private void written(String path) {
        writes.add(path);
        notifyAll();
    }

    private synchronized List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (parentOf(e.getKey()).equals(collection)) result.add(document(e.getKey(), e.getValue()));
        }
        return result;
    }

    /** The paths written after point since, waiting for one while there is none. */
    private synchronized Map<String, Object> changes(long since) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (since >= 0 && since >= writes.size() && System.currentTimeMillis() < deadline) {
            wait(Math.max(1, deadline - System.currentTimeMillis()));
        }
        int from = (int) Math.max(0, Math.min(since, writes.size()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("seq", writes.size());
        answer.put("paths", new ArrayList<>(new LinkedHashSet<>(since < 0 ? List.of() : writes.subList(from, writes.size()))));
        return answer;
    }
    // endregion

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String uri = req.getRequestURI().replaceAll("^/+firestore/+|/+$", "");
        try {
            if (uri.equals("changes") && req.getMethod().equals("GET")) {
                send(resp, 200, changes(Long.parseLong(req.getParameter("since"))));
                return;
            }
            if (!uri.startsWith("documents/")) {
                send(resp, 404, Map.of("error", "Not Found"));
                return;
            }
            String path = String.join("/", uri.substring("documents/".length()).split("/+"));
            boolean collection = path.split("/").length % 2 == 1;
            switch (req.getMethod() + (collection ? " collection" : " document")) {
                case "GET document" -> send(resp, 200, document(path, get(path)));
                case "GET collection" -> send(resp, 200, Map.of("documents", list(path)));
                case "PUT document" -> {
                    set(path, body(req));
                    send(resp, 200, document(path, get(path)));
                }
                case "PATCH document" -> {
                    if (merge(path, body(req))) send(resp, 200, document(path, get(path)));
                    else send(resp, 404, Map.of("error", "NOT_FOUND: No document to update: " + path));
                }
                case "POST collection" -> {
                    String created = path + "/" + autoId();
                    set(created, body(req));
                    send(resp, 201, document(created, get(created)));
                }
                default -> send(resp, 405, Map.of("error", "Method Not Allowed"));
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            send(resp, 400, Map.of("error", "Invalid request: " + e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            send(resp, 503, Map.of("error", "Stopping"));
        }
    }

    private static Map<String, Object> body(HttpServletRequest req) throws IOException {
        String text = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> fields = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        if (fields == null) throw new IllegalStateException("the body holds no fields");
        return fields;
    }

    private static Map<String, Object> document(String path, Map<String, Object> fields) {
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("path", path);
        document.put("fields", fields);
        return document;
    }

    private static String parentOf(String path) {
        int cut = path.lastIndexOf('/');
        return cut < 0 ? "" : path.substring(0, cut);
    }

    private synchronized String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static void send(HttpServletResponse resp, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }
}
