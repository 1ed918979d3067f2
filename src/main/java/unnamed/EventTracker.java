/*
 * Builds parameter maps and passes them to EventReporter.reportEventWithParams. track names its
 * two values source and label, while trackEvent numbers positional ones.
 */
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

    /** values: the event, then what it came from and its labels. */
    public static void trackEvent(String... values) {
        Map<String, Object> params = new HashMap<>();
        // Starts at 1 because values[0] is the event: ("open", "home", "top") gives p1=home and
        // p2=top. An empty call throws at values[0].
        for (int i = 1; i < values.length; i++) {
            params.put("p" + i, values[i]);
        }
        EventReporter.reportEventWithParams(values[0], params);
    }

    /**
     * Sends the same report as track; clicks get no tag of their own.
     */
    public static void trackClick(String source, String label, String event) {
        track(source, label, event);
    }

    public static String labelFor(int index) {
        return String.valueOf(index);
    }
}
