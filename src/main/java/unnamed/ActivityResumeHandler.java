/*
 * Records, in a static field, the local class name of the activity last passed to handleResume.
 */
package unnamed;

import android.app.Activity;

/** Remembers which activity was resumed last. */
final class ActivityResumeHandler {
    static String lastResumed;

    static void handleResume(Activity activity) {
        lastResumed = activity.getLocalClassName();
    }
}
