package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's backend, which can't be had: one small local HTTP server (JDK httpserver)
 * on 127.0.0.1 at the port of the app's setting {@code backend_url}. Each area of the backend adds
 * its context in {@link #start()}.
 */
public final class BackendServer {

    public static final int PORT = 18080;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.start();
    }
}
