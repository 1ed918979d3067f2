/*
 * Reports connectivity through blankj NetworkUtils and location permission through blankj
 * PermissionUtils, from one shared instance.
 */
package unnamed;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;

/** Whether the phone is online and may locate. */
public final class NetworkState {

    public static final NetworkState instance = new NetworkState();

    public boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    public boolean hasLocationPermission(FragmentActivity activity) {
        // Either fine or coarse location is enough, so a grant of approximate location alone still
        // counts as permitted.
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
