// Stand-in of the app's backend for local runs and tests: the REST servlet. A small table of
// (method, path pattern) routes; each handler runs under the store's lock and returns an object that is
// written as JSON. Errors are thrown as Fail and answered with the error body the app parses.
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

final class Api extends HttpServlet {
    static final Gson GSON = new Gson();

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    private record Route(String method, String[] parts, boolean open, Handler handler) {
    }

    /** An HTTP error: status, the text put in the error body, and an optional reason phrase. */
    static final class Fail extends RuntimeException {
        final int status;
        final String reason;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, String reason) {
            super(message);
            this.status = status;
            this.reason = reason;
        }
    }

    /** A body that is not JSON (an uploaded picture). */
    record Raw(String contentType, byte[] bytes) {
    }

    /** One request as the handlers see it. */
    static final class Call {
        final HttpServletRequest req;
        final Map<String, String> path;
        Store.User user;
        int status = 200;
        private JsonObject body;

        Call(HttpServletRequest req, Map<String, String> path) {
            this.req = req;
            this.path = path;
        }

        String path(String name) {
            return path.get(name);
        }

        long pathLong(String name) {
            try {
                return Long.parseLong(path.get(name));
            } catch (NumberFormatException e) {
                throw new Fail(404, "Not Found");
            }
        }

        int pathInt(String name) {
            return (int) pathLong(name);
        }

        String query(String name) {
            return req.getParameter(name);
        }

        JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException e) {
                    throw new Fail(400, "Invalid JSON body");
                }
            }
            return body;
        }

        <T> T body(Class<T> type) throws IOException {
            return GSON.fromJson(body(), type);
        }

        /** The base URL the client used to reach this server, e.g. http://127.0.0.1:8090 */
        String baseUrl() {
            return req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort();
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** A route that needs a valid access token ("Bearer <token>" or the raw token). */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), false, handler));
    }

    /** A route without a token. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), true, handler));
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String[] segments = segments(req.getRequestURI());
        try {
            for (Route route : routes) {
                Map<String, String> params = match(route, req.getMethod(), segments);
                if (params == null) continue;
                Call call = new Call(req, params);
                Object result;
                synchronized (store) {
                    if (!route.open) call.user = store.authenticate(req.getHeader("Authorization"));
                    result = route.handler.handle(call);
                }
                send(resp, call.status, result);
                return;
            }
            throw new Fail(404, "Not Found");
        } catch (Fail fail) {
            resp.setStatus(fail.status);
            if (fail.reason != null) resp.setHeader("X-Reason", fail.reason);
            writeJson(resp, Map.of(
                "errors", List.of(Map.of("data", Map.of("error", fail.getMessage()))),
                "data", List.of(Map.of("error", code(fail), "message", fail.getMessage())),
                "message", fail.getMessage()));
        } catch (RuntimeException e) {
            System.err.println("ERROR " + req.getMethod() + " " + req.getRequestURI() + ": " + e);
            e.printStackTrace();
            resp.setStatus(500);
            String text = String.valueOf(e);
            writeJson(resp, Map.of("errors", List.of(Map.of("data", Map.of("error", text))), "message", text));
        }
    }

    private static String code(Fail fail) {
        return fail.status == 400 && "Invalid credentials.".equals(fail.getMessage()) ? "invalid_grant"
            : "http_" + fail.status;
    }

    private static void send(HttpServletResponse resp, int status, Object result) throws IOException {
        resp.setStatus(status);
        if (result instanceof Raw raw) {
            resp.setContentType(raw.contentType());
            resp.setContentLength(raw.bytes().length);
            resp.getOutputStream().write(raw.bytes());
        } else {
            writeJson(resp, result);
        }
    }

    private static void writeJson(HttpServletResponse resp, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        resp.setContentType("application/json; charset=utf-8");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    private static String[] segments(String uri) {
        String trimmed = uri.replaceAll("^/+|/+$", "");
        String[] parts = trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
        for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        return parts;
    }

    private static Map<String, String> match(Route route, String method, String[] segments) {
        if (!route.method.equals(method) || route.parts.length != segments.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segments.length; i++) {
            String part = route.parts[i];
            if (part.startsWith("{")) params.put(part.substring(1, part.length() - 1), segments[i]);
            else if (!part.equals(segments[i])) return null;
        }
        return params;
    }
}
