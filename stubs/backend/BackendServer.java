package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend, which can't be had: one small local HTTP server (JDK httpserver)
 * on 127.0.0.1 at the port of the app's setting {@code backend_url}. Each area of the backend adds
 * its context in {@link #start()}.
 */
public final class BackendServer {

    public static final int PORT = 18080;
    private static HttpServer server;
    /** The analytics collector's record: each posted event as {event name, JSON body}, in arrival order. */
    public static final List<String[]> collected = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/collect", BackendServer::collect);
        server.start();
    }

    private static void collect(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String event = query != null && query.startsWith("event=")
                ? URLDecoder.decode(query.substring(6), "UTF-8") : "";
        collected.add(new String[] {event, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
