package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Reports ad events (3: cached) to the analytics collector. */
final class AdReporter {

    static void report(AdCallback callback, String cacheKey, int event, String positionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cacheKey", cacheKey);
        params.put("event", event);
        params.put("position", positionId);
        EventReporter.reportEventWithParams("ad", params);
    }
}
