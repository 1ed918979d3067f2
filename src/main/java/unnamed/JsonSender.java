/*
 * Sends each analytics event as a JSON POST to backend_url plus collect, with the event name
 * URL-encoded in the query. All network work runs on one worker, so sends and resends go out one
 * at a time in the order they were submitted. A report that fails to connect or gets an answer
 * other than 200 goes into a pending queue for resendPending.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.weather.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts analytics events as JSON to the backend's collector (the setting backend_url), off the main thread. */
final class JsonSender {
    /**
     * Uses a single thread, so posts never overlap and a resend pass cannot interleave with new
     * sends.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Queue<String[]> pending = new ConcurrentLinkedQueue<>();

    static void send(String event, JSONObject json) {
        // The JSON is serialized now, on the caller's thread, so later changes to json do not
        // alter what is sent.
        String[] report = {event, json.toString()};
        worker.execute(() -> post(report));
    }

    /** Posts again, in order, what could not be delivered. */
    static void resendPending() {
        worker.execute(() -> {
            // The queue is counted first. A report that fails again is re-added at the tail and
            // waits for the next call, so the loop always ends. For example, with 3 pending and
            // one failing, one remains.
            for (int n = pending.size(); n > 0; n--) {
                post(pending.poll());
            }
        });
    }

    private static void post(String[] report) {
        try {
            URL url = new URL(Utils.getApp().getString(R.string.backend_url) + "collect?event="
                    + URLEncoder.encode(report[0], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report[1].getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only 200 counts as delivered; 204 or 500 both requeue the report.
            if (code != HttpURLConnection.HTTP_OK) {
                pending.add(report);
            }
        } catch (IOException e) {
            pending.add(report);
        }
    }
}
