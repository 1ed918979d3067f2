/*
 * All fields are static and mutable, with no synchronization. Both maps start empty and are keyed
 * by city code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The app's shared state of the weather screens. */
public final class AppConfig {
    public static boolean backVisible;
    public static int insertScreenCloseCount;
    /** city code → its page's theme is dark (light status bar) */
    public static Map<String, Boolean> themeMap = new HashMap<>();
    /** city code → it is night there */
    public static Map<String, Boolean> nightFlags = new HashMap<>();
    public static String userSource = "";
}
