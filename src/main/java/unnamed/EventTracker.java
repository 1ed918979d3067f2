package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Tracks a user event with where it came from and its label, through EventReporter. */
public final class EventTracker {

    public static void track(String source, String label, String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("label", label);
        EventReporter.reportEventWithParams(event, params);
    }

    public static String labelFor(int index) {
        return String.valueOf(index);
    }
}
