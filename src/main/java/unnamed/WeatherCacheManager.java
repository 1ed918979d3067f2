package unnamed;

/** What the weather pages keep between loads. */
public class WeatherCacheManager {
    private static final WeatherCacheManager INSTANCE = new WeatherCacheManager();

    public static WeatherCacheManager getInstance() {
        return INSTANCE;
    }

    public String getChannelType() {
        return AdEnvironment.getChannel();
    }
}
