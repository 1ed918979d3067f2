package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend, which can't be had: one small local HTTP server (JDK httpserver)
 * on 127.0.0.1 at the port of the app's setting {@code backend_url}. Each area of the backend adds
 * its context in {@link #start()}. One server per JVM, whichever class loader (Robolectric sandbox) starts it.
 */
public final class BackendServer {

    public static final int PORT = 18080;
    private static HttpServer server;
    /** The analytics collector's record, in arrival order: {"event": name, "data": posted JSON}; a GET returns it. */
    private static final JSONArray collected = new JSONArray();

    public static synchronized void start() throws IOException {
        if (server != null || System.getProperties().putIfAbsent("backend.server", "started") != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/collect", BackendServer::collect);
        server.start();
    }

    private static synchronized void collect(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] body = collected.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            JSONObject record = new JSONObject();
            record.put("event", query != null && query.startsWith("event=") ? URLDecoder.decode(query.substring(6), "UTF-8") : "");
            record.put("data", JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            collected.add(record);
            exchange.sendResponseHeaders(200, -1);
        }
        exchange.close();
    }
}
