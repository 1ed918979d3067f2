package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** The app's key-value settings (the default SharedPreferences file of blankj SPUtils). */
public final class PreferenceStore {

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }
}
