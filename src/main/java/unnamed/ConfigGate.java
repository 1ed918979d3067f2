/*
 * A singleton check that passes a config only when it is non-null and not disabled.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;

/** Whether a position may take an ad of the config cache (shared by the positions of its type): a set, enabled position. */
final class ConfigGate {
    private static final ConfigGate instance = new ConfigGate();

    static ConfigGate getInstance() {
        return instance;
    }

    boolean isAllowed(String adPosId, PositionConfigBean config) {
        return config != null && !config.isDisabled();
    }
}
