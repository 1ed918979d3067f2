/*
 * Asks LocationManager whether the GPS provider is enabled and returns the answer as a string, not
 * a boolean.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public class DeviceStateHelper {

    /** Whether the device's GPS location is switched on: "true" or "false". */
    public static String getState(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return String.valueOf(manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
