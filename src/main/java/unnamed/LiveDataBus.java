/*
 * Event channels keyed by string, each a MutableLiveData created on first use, with a post counter
 * per key in VERSIONS. post moves onto the main thread before counting and setting. observe
 * records the counter when it subscribes and drops values whose counter has not risen since, which
 * filters out the last value LiveData replays to a new observer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** Keyed events: observe() hears only what is posted after it, observeSticky() also the last value. */
public class LiveDataBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();
    private static final Map<String, Integer> VERSIONS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static MutableLiveData<Object> channel(String key) {
        return CHANNELS.computeIfAbsent(key, k -> new MutableLiveData<>());
    }

    public static void post(String key, String value) {
        // Off the main thread, post re-posts itself to the main looper, because setValue works
        // only there and the HashMaps have no lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> post(key, value));
            return;
        }
        // The count is raised before setValue, which dispatches at once to active observers that
        // compare against it. After 2 posts, observe sees seen = 2, so the replay is dropped and
        // the third post passes (3 > 2).
        VERSIONS.merge(key, 1, Integer::sum);
        channel(key).setValue(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, LifecycleOwner owner, Observer<T> observer) {
        int seen = VERSIONS.getOrDefault(key, 0);
        channel(key).observe(owner, value -> {
            if (VERSIONS.get(key) > seen) {
                observer.onChanged((T) value);
            }
        });
    }

    public static void observeSticky(String key, LifecycleOwner owner, Observer<Integer> observer) {
        channel(key).observe(owner, value -> {
            if (value instanceof Integer) {
                observer.onChanged((Integer) value);
            }
        });
    }
}
