/*
 * Static checks around runtime permissions: whether a request's results all came back granted,
 * whether Android wants a rationale shown, and whether the permissions are already held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks of MyPermissionActivity. */
public final class PermissionUtils {

    public static boolean verifyGranted(int[] grantResults) {
        // An empty result array means the request produced no answer; it counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // A single refusal fails the whole request, so {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any one permission needs a rationale.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when every permission is granted (none asked: true). */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array asks for nothing and passes; an empty array also passes, because the loop
        // never runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
