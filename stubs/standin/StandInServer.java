/*
 * STAND-IN: the game SDK's servers (statistics, sign-in, config, payment orders, ...), which can't be
 * had here. A small HTTP server on 127.0.0.1 at the address that the setting "zendanix.server"
 * gives (a Java system property; the SDK's hosts are pointed at the same setting). Each part of the
 * SDK adds the commands it sends as handlers; every request is kept so that a run or a test can
 * read what the SDK sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class StandInServer {
    public static final String SETTING = "zendanix.server";
    public static final String DEFAULT_ADDRESS = "http://127.0.0.1:18080";

    /** What one request brought. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String text() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Answers one request: the reply's body, or null for a 404. */
    public interface Handler {
        byte[] answer(Request request) throws Exception;
    }

    private static StandInServer instance;

    private final HttpServer server;
    private final List<Request> received = new ArrayList<Request>();

    private StandInServer(URI address) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts the server once, at the address of the setting, and gives it. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            instance = new StandInServer(URI.create(System.getProperty(SETTING, DEFAULT_ADDRESS)));
            FloatStandIn.register(instance);
            SdkStandIn.register(instance);
            LoginStandIn.register(instance);
            PreventStandIn.register(instance);
            CoreStandIn.register(instance);
            TjStandIn.register(instance);
            IntegrateStandIn.register(instance);
            GameStandIn.register(instance);
        }
        return instance;
    }

    private final List<String> prefixes = new ArrayList<String>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    /** Hands the requests whose path starts with the prefix to the handler. */
    public synchronized void handle(String pathPrefix, Handler handler) {
        prefixes.add(pathPrefix);
        handlers.add(handler);
    }

    /** Hands the requests whose path starts with the prefix to a handler that writes the whole reply itself. */
    public void handleExchange(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    /** The requests received so far whose path starts with the prefix, oldest first. */
    public synchronized List<Request> received(String pathPrefix) {
        List<Request> found = new ArrayList<Request>();
        for (Request request : received) {
            if (request.path.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            URI uri = exchange.getRequestURI();
            Request request = new Request(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(),
                    body.toByteArray());
            Handler handler = null;
            synchronized (this) {
                received.add(request);
                // the longest prefix that fits, the newest of equals
                int best = -1;
                for (int i = prefixes.size() - 1; i >= 0; i--) {
                    if (request.path.startsWith(prefixes.get(i))
                            && (best < 0 || prefixes.get(i).length() > prefixes.get(best).length())) {
                        best = i;
                    }
                }
                handler = best < 0 ? null : handlers.get(best);
            }
            byte[] reply = handler == null ? null : handler.answer(request);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }
}
