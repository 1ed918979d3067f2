package unnamed;

import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.Utils;

/** What the weather pages keep between loads. */
public class WeatherCacheManager {
    private static final WeatherCacheManager INSTANCE = new WeatherCacheManager();

    public static WeatherCacheManager getInstance() {
        return INSTANCE;
    }

    public String getChannelType() {
        return AdEnvironment.getChannel();
    }

    /** Drops the weather animations kept from earlier pages. */
    public void clear() {
        LottieCompositionFactory.clearCache(Utils.getApp());
    }
}
