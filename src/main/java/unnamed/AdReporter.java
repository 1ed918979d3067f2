/*
 * Builds a parameter map for each ad event and reports it under the name "ad" through
 * EventReporter. One overload records the cache key, the event code and the position id. The other
 * records the unit's ad id and the event code.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/** Reports ad events (1: not shown, loaded again; 3: cached) to the analytics collector. */
final class AdReporter {

    static void report(AdCallback callback, String cacheKey, int event, String positionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cacheKey", cacheKey);
        params.put("event", event);
        params.put("position", positionId);
        EventReporter.reportEventWithParams("ad", params);
    }

    static void report(PositionConfigBean.AdUnit unit, int event) {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", unit.getAdId());
        params.put("event", event);
        EventReporter.reportEventWithParams("ad", params);
    }
}
