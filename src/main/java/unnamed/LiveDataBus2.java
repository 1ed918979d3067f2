/*
 * Hands out one shared MutableLiveData per string key from a single instance, so a value posted on
 * a key reaches every observer of that key.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Keyed values that stay: an observer gets the last one set and every later one. */
public class LiveDataBus2 {

    private static final LiveDataBus2 INSTANCE = new LiveDataBus2();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus2 getInstance() {
        return INSTANCE;
    }

    /**
     * Locked because HashMap is not thread-safe; the first call for a key creates the channel and
     * later calls reuse it.
     */
    public synchronized MutableLiveData<Object> getLiveData(String key) {
        return channels.computeIfAbsent(key, k -> new MutableLiveData<>());
    }
}
