/*
 * Reads the ad_enabled boolean resource on every call.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.weather.R;

/** The settings of this variant of the app (res/values: ad_enabled). */
public class VariantConfig {

    /**
     * Returns a boxed Boolean that is never null, because getBoolean returns a primitive.
     */
    public static Boolean isAdEnabled() {
        return Utils.getApp().getResources().getBoolean(R.bool.ad_enabled);
    }
}
