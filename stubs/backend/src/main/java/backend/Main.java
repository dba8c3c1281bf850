// Stand-in of the app's backend for local runs and tests: the entry point. It reads the settings (system
// properties), loads the seed data, and serves the REST routes and socket.io on one Jetty port until killed.
package backend;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.MetaData;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpStream;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;

public final class Main {

    /** Settings, all read from system properties. */
    static final class Settings {
        final int port = Integer.getInteger("backend.port", 8090);
        final String data = System.getProperty("backend.data");
        final long tokenSeconds = Long.getLong("backend.tokenSeconds", 3600);
        /** How long an assigned order waits for the picker's acceptance before it is withdrawn (0: forever). */
        final long acceptSeconds = Long.getLong("backend.acceptSeconds", 120);
        /** Time zone of branch working hours, of "today" and of the HH:mm hours in answers. */
        final ZoneId zone = ZoneId.of(System.getProperty("backend.zone", ZoneId.systemDefault().getId()));
    }

    public static void main(String[] args) throws Exception {
        Settings settings = new Settings();
        String seed;
        if (settings.data != null) {
            seed = Files.readString(Path.of(settings.data));
        } else {
            try (InputStream in = Main.class.getResourceAsStream("/data.json")) {
                seed = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(settings.port);
        server.addConnector(connector);

        Sockets sockets = new Sockets();
        Firestore firestore = new Firestore();
        Store store = new Store(seed, settings, sockets, firestore);
        Api api = new Api(store);
        Routes.register(api, store);

        ServletContextHandler context = new ServletContextHandler("/");
        JettyWebSocketServletContainerInitializer.configure(context, null);
        context.addServlet(new ServletHolder("socket.io", sockets.servlet()), "/socket.io/*");
        context.addServlet(new ServletHolder("api", api), "/*");
        context.addServlet(new ServletHolder("firestore", firestore), "/firestore/*");
        // The payment-gateway stand-in:
        context.addServlet(new ServletHolder("mpgs", new Gateway(seed)), "/mpgsWeb/*");
        server.setHandler(new ReasonPhrases(context));
        server.start();

        Out.line("Backend stand-in: http://127.0.0.1:" + connector.getLocalPort() + "/");
        server.join();
    }

    /**
     * Jetty 12 sends only the standard reason phrase of a status; a response header X-Reason set by a
     * servlet becomes the phrase instead (the app compares some phrases, e.g. "Already made a call").
     */
    static final class ReasonPhrases extends Handler.Wrapper {
        ReasonPhrases(Handler handler) {
            super(handler);
        }

        @Override
        public boolean handle(Request request, Response response, Callback callback) throws Exception {
            request.addHttpStreamWrapper(stream -> new HttpStream.Wrapper(stream) {
                @Override
                public void send(MetaData.Request req, MetaData.Response res, boolean last, ByteBuffer content, Callback cb) {
                    String reason = res == null ? null : res.getHttpFields().get("X-Reason");
                    if (reason != null) {
                        HttpFields fields = HttpFields.build(res.getHttpFields()).remove("X-Reason");
                        res = new MetaData.Response(res.getStatus(), reason, res.getHttpVersion(), fields,
                            res.getContentLength(), res.getTrailersSupplier());
                    }
                    super.send(req, res, last, content, cb);
                }
            });
            return super.handle(request, response, callback);
        }
    }

    /** Everything the stand-in tells goes to stdout, one flushed line at a time. */
    static final class Out {
        static synchronized void line(String text) {
            System.out.println(text);
            System.out.flush();
        }
    }
}
