/*
 * Parses assets/ad_positions.json with Gson once into an AdPositionConfig and keeps it in a static
 * field for later calls; a lookup by position id scans its list of positions.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The ad settings of assets/ad_positions.json: ad positions, their sources, the platforms. */
public final class PositionConfigs {
    private static AdPositionConfig config;

    /**
     * Locked so two threads never both read the asset; a missing or unreadable file throws
     * IllegalStateException and leaves config null, so the next call tries again.
     */
    public static synchronized AdPositionConfig getConfig() {
        if (config == null) {
            try (Reader reader = new InputStreamReader(AdEnvironment.getApplication().getAssets().open("ad_positions.json"), StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(reader, AdPositionConfig.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    public static PositionConfigBean getConfig(String adPosId) {
        // Linear scan where the first matching id wins; a null or unknown adPosId gives null.
        for (PositionConfigBean position : getConfig().data.positions) {
            if (position.getAdPosId().equals(adPosId)) {
                return position;
            }
        }
        return null;
    }
}
