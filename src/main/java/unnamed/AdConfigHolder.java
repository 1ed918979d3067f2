/*
 * Lazily builds a singleton map from platform name to its id config, filled once from the loaded
 * ad settings on the first getInstance. Changes to those settings after that are not seen, and
 * when a platform name repeats, its last config wins.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/** The platforms of the ad settings with their ids, by platform. */
public final class AdConfigHolder {
    private static AdConfigHolder instance;
    private final Map<String, AdSourceIDConfig> sourceIdConfigs = new HashMap<>();

    public static synchronized AdConfigHolder getInstance() {
        if (instance == null) {
            instance = new AdConfigHolder();
            for (AdSourceIDConfig config : PositionConfigs.getConfig().data.platforms) {
                instance.sourceIdConfigs.put(config.platform, config);
            }
        }
        return instance;
    }

    public Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        return sourceIdConfigs;
    }
}
