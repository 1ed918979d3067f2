/*
 * Two main-thread helpers built on blankj ThreadUtils.
 */
package unnamed;

import com.blankj.utilcode.util.ThreadUtils;

public final class ThreadHelper {

    /** Runs r later, in its own message on the main thread. */
    public static void runAsync(Runnable r) {
        ThreadUtils.getMainHandler().post(r);
    }

    public static void runOnUiThread(Runnable r) {
        // Runs at once when called on the main thread and posts otherwise, whereas runAsync always
        // defers.
        ThreadUtils.runOnUiThread(r);
    }
}
