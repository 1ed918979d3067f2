/*
 * Reads the boolean news from the private preferences file features on each call, giving false
 * when it is unset. Nothing here writes it.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Whether the news mode of the home is switched on (a setting). */
public final class FeatureFlags {

    public static final FeatureFlags instance = new FeatureFlags();

    public boolean isEnabled() {
        return Utils.getApp().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean("news", false);
    }
}
