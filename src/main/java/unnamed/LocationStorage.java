/*
 * Writes the shown address and city code into the same "location" preferences file that
 * LocationHelper uses, under keys of their own.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The address and city code last shown for the current city. */
public final class LocationStorage {

    public static final LocationStorage instance = new LocationStorage();

    /**
     * Both values go in one apply(), so they are stored together.
     */
    public void saveAddress(String address, String adCode) {
        Utils.getApp().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("address", address).putString("adCode", adCode).apply();
    }
}
