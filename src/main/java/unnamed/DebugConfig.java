/*
 * Reads the debuggable flag from the running app's ApplicationInfo on every call, through
 * Utils.getApp().
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

public final class DebugConfig {

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
