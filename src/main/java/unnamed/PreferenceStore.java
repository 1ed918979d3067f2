/*
 * Thin static pass-throughs to the default blankj SPUtils instance for int and long settings.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** The app's key-value settings (the default SharedPreferences file of blankj SPUtils). */
public final class PreferenceStore {

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    /**
     * Takes no default, so an absent key reads as the SPUtils default for longs.
     */
    public static long getLong(String key) {
        return SPUtils.getInstance().getLong(key);
    }

    public static void putLong(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }
}
