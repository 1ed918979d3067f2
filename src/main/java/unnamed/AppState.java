/*
 * A process-wide singleton. The foreground flag is set by onAppForeground, and nothing in this
 * class clears it.
 */
package unnamed;

import android.app.ActivityManager;

public final class AppState {
    private static final AppState INSTANCE = new AppState();
    boolean foreground;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** Ads stay off while a monkey drives the device. */
    public boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }

    public void onAppForeground() {
        foreground = true;
    }
}
