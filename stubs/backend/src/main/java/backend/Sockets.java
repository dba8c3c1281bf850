// Stand-in of the app's backend for local runs and tests: the socket.io server (engine.io polling and
// websocket transports at /socket.io/) and the one call the rest of the stand-in uses, emit(event, payload),
// which sends an event to every connected client of the default namespace.
package backend;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.engineio.server.utils.ParseQS;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.json.JSONObject;

public final class Sockets {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final EngineIoServer engine;
    private final SocketIoNamespace root;

    Sockets() {
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL);
        engine = new EngineIoServer(options);
        root = new SocketIoServer(engine).namespace("/");
        root.on("connection", args -> Main.Out.line("SOCKET connection"));
    }

    /** Sends the event with one JSON object argument (null values kept as JSON null). */
    void emit(String event, Map<String, ?> payload) {
        String json = GSON.toJson(payload);
        root.broadcast((String) null, event, new JSONObject(json));
        Main.Out.line("SOCKET " + event + " " + json);
    }

    /** The /socket.io/* servlet: websocket upgrades go to engine.io's websocket transport, the rest to polling. */
    HttpServlet servlet() {
        return new JettyWebSocketServlet() {
            @Override
            protected void configure(JettyWebSocketServletFactory factory) {
                factory.addMapping("/",
                    (request, response) -> new WebSocketTransport(request.getQueryString(), request.getHeaders()));
            }

            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                engine.handleRequest(req, resp);
            }

            @Override
            protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                engine.handleRequest(req, resp);
            }

            @Override
            protected void doOptions(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                engine.handleRequest(req, resp);
            }
        };
    }

    /** One websocket connection seen by engine.io (public: Jetty reaches its listener methods by public lookup). */
    public final class WebSocketTransport extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final Map<String, String> query;
        private final Map<String, List<String>> headers;
        private Session session;

        WebSocketTransport(String query, Map<String, List<String>> headers) {
            this.query = ParseQS.decode(query == null ? "" : query);
            this.headers = headers;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            engine.handleWebSocket(this);
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            emit("message", (Object) bytes);
            callback.succeed();
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            emit("close");
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", String.valueOf(cause.getMessage()));
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        @Override
        public void write(String message) {
            session.sendText(message, Callback.NOOP);
        }

        @Override
        public void write(byte[] message) {
            session.sendBinary(ByteBuffer.wrap(message), Callback.NOOP);
        }

        @Override
        public void close() {
            if (session != null && session.isOpen()) session.close();
        }
    }
}
