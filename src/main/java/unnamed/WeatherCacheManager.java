/*
 * Gives one shared instance that reports the ad channel from AdEnvironment and empties Lottie's
 * in-memory composition cache; it keeps no state of its own.
 */
package unnamed;

import com.airbnb.lottie.model.LottieCompositionCache;

/** What the weather pages keep between loads. */
public class WeatherCacheManager {
    private static final WeatherCacheManager INSTANCE = new WeatherCacheManager();

    public static WeatherCacheManager getInstance() {
        return INSTANCE;
    }

    public String getChannelType() {
        return AdEnvironment.getChannel();
    }

    /** Drops the weather animations kept in memory from earlier pages. */
    public void clear() {
        LottieCompositionCache.getInstance().clear();
    }
}
