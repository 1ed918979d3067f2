/*
 * Returns ANDROID_ID from Settings.Secure, read through the context's content resolver.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
