package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;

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
    /** Folder of the files served under "files/" (downloads), one per JVM, where update.apk (2 MiB) is generated. */
    public static final File files = new File(System.getProperties().computeIfAbsent("backend.files", key -> generateFiles()).toString());

    public static synchronized void start() throws IOException {
        if (server != null || System.getProperties().putIfAbsent("backend.server", "started") != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/collect", BackendServer::collect);
        server.createContext("/files/", BackendServer::serveFile);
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

    private static String generateFiles() {
        try {
            File dir = Files.createTempDirectory("backend-files").toFile();
            byte[] apk = new byte[2 << 20];
            new Random(1).nextBytes(apk);
            Files.write(new File(dir, "update.apk").toPath(), apk);
            return dir.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** GET or HEAD of a file of {@link #files}; a "Range: bytes=start-[end]" header gets that part (206). */
    private static void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(files, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            start = Long.parseLong(bounds[0]);
            end = bounds[1].isEmpty() ? end : Math.min(end, Long.parseLong(bounds[1]));
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(end - start + 1));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, end - start + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            for (long left = end - start + 1; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }
}
