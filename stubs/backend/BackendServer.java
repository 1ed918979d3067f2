/*
 * Answers the app's backend requests from a local HTTP server, serving canned data. start()
 * creates the server once and routes four path prefixes. /collect appends each posted event, with
 * its decoded event name, to an in-memory list and returns that list on GET. /files/ and /art/
 * serve files from a folder and honour a single byte range with 206, or 416 when it is empty.
 * /weather/ rereads weather.json on every request and picks the answer by the path's last segment,
 * wrapped as {"code": "0", "data": ...}. The download folder is made once per JVM with a 2 MiB
 * file filled from a fixed seed, so each run serves the same bytes.
 */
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

import unnamed.StringDecoder;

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
        server.createContext("/files/", exchange -> serveFile(exchange, files));
        server.createContext("/weather/", BackendServer::weather);
        server.createContext("/art/", exchange -> serveFile(exchange, new File("stubs/backend/art")));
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

    /** The weather data per city code (stubs/backend/weather.json): name, page, rain, radar, radarImages, agriculture. */
    private static JSONObject weatherData() throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File("stubs/backend/weather.json").toPath()), StandardCharsets.UTF_8));
    }

    /** GET /weather/{answer}?cityCode=..: {"code": "0", "data": ...}, or code "404" for an unknown city code. */
    private static void weather(HttpExchange exchange) throws IOException {
        JSONObject weatherData = weatherData();
        JSONObject cities = weatherData.getJSONObject("cities");
        String answer = exchange.getRequestURI().getPath().substring("/weather/".length());
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Object data = null;
        if (answer.equals("config")) {
            data = weatherData.getJSONObject("config");
        } else if (answer.equals("cities")) {
            JSONArray list = new JSONArray();
            for (String code : params.getString("cityCodes").split(",")) {
                JSONObject now = cities.containsKey(code) ? cities.getJSONObject(code).getJSONObject("page").getJSONObject("realTimeWeather") : null;
                if (now != null) {
                    list.add(new JSONObject().fluentPut("cityCode", code).fluentPut("weatherType", now.get("weatherType")).fluentPut("temperature", now.get("temperature")));
                }
            }
            data = list;
        } else if (answer.equals("aqiRank")) {
            JSONArray list = new JSONArray();
            cities.forEach((code, city) -> list.add(new JSONObject().fluentPut("cityCode", code).fluentPut("name", ((JSONObject) city).get("name"))
                    .fluentPut("aqi", ((JSONObject) city).getJSONObject("page").getJSONObject("realTimeWeather").getIntValue("aqi"))));
            list.sort((a, b) -> ((JSONObject) a).getIntValue("aqi") - ((JSONObject) b).getIntValue("aqi"));
            data = list;
        } else {
            JSONObject city = cities.getJSONObject(String.valueOf(params.get("cityCode")));
            if (city == null) {
                send(exchange, 404, new JSONObject().fluentPut("code", "404").fluentPut("msg", "unknown city code " + params.get("cityCode")));
                return;
            }
            JSONObject page = city.getJSONObject("page");
            JSONObject now = page.getJSONObject("realTimeWeather");
            switch (answer) {
                case "page": data = page; break;
                case "realtime": data = now; break;
                case "trend": data = new JSONObject().fluentPut("days", page.getJSONObject("forecast15DayWeathers").get("forecast15DayWeathers")); break;
                case "rain": data = new JSONObject().fluentPut("precipitation2h", city.get("rain")); break;
                case "radar": data = new JSONObject().fluentPut("radarWeathers", city.get("radar")); break;
                case "radarImages": data = city.get("radarImages"); break;
                case "status": data = new JSONObject().fluentPut("cityCode", params.get("cityCode"))
                        .fluentPut(StringDecoder.decode(""), city.getBoolean("status")); break; // the flag, if the city has one, under the key the app reads
                case "agriculture": data = new JSONObject().fluentPut("cityCode", params.get("cityCode")).fluentPut("content", city.get("agriculture")); break;
                case "text": data = city.get("name") + ": " + now.get("weatherCustomDesc") + ", " + now.get("temperature") + "°"; break;
                default: send(exchange, 404, new JSONObject().fluentPut("code", "404").fluentPut("msg", "no answer " + answer)); return;
            }
        }
        send(exchange, 200, new JSONObject().fluentPut("code", "0").fluentPut("data", data));
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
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

    /**
     * GET or HEAD of a file of the folder: downloads ({@link #files}) under "files/", the weather art of
     * stubs/backend/art (background pictures, animations) under "art/"; a "Range: bytes=start-[end]" header gets that part (206).
     */
    private static void serveFile(HttpExchange exchange, File dir) throws IOException {
        File file = new File(dir, exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()));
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
