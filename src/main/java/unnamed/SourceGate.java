/*
 * One shared instance with a single check.
 */
package unnamed;

import android.text.TextUtils;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;

/** Whether a position may take an ad of the source cache: any named position that is not disabled. */
final class SourceGate {
    private static final SourceGate instance = new SourceGate();

    static SourceGate getInstance() {
        return instance;
    }

    boolean isAllowed(String adPosId, PositionConfigBean config) {
        // A null or empty adPosId is always refused; a null config allows the ad, so ("p1", null)
        // gives true.
        return !TextUtils.isEmpty(adPosId) && (config == null || !config.isDisabled());
    }
}
