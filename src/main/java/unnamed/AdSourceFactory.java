/*
 * Returns a new StandInAdSource when the type matches a platform name in the loaded ad settings,
 * and null for any other type. The settings are scanned on every call.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import adnetwork.StandInAdSource;

public final class AdSourceFactory {

    /** The network of a platform the ad settings name, else null. */
    public static AdSource create(String sourceType) {
        for (AdSourceIDConfig platform : PositionConfigs.getConfig().data.platforms) {
            if (platform.platform.equals(sourceType)) {
                return new StandInAdSource(sourceType);
            }
        }
        return null;
    }
}
