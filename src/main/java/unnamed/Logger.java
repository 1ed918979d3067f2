/*
 * Writes debug messages to Logcat under the fixed tag "Logger".
 */
package unnamed;

import android.util.Log;

/** The download and update code's log. */
public final class Logger {

    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
