/*
 * Static holder for the application and the SDK settings that init stores; the rest of the ad code
 * reads them from here. Methods that read the settings fall back to false or empty values when
 * init was given none. isDebug reads the application directly, so it needs init to have been
 * called first.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/** The ad SDK's environment: the application and the SDK settings the Application hands it. */
public final class AdEnvironment {
    private static final AdEnvironment INSTANCE = new AdEnvironment();
    private static Application application;
    private static AdConfig2 params;

    /**
     * Each call replaces both stored values.
     */
    public static void init(Application app, AdConfig2 config) {
        application = app;
        params = config;
    }

    public static Application getApplication() {
        return application;
    }

    public static AdConfig2 getParams() {
        return params;
    }

    public static boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The created activities are always kept in ActivityStack. */
    public static boolean isActivityStackEnabled() {
        return true;
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : "";
    }

    public static AdEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isAsync() {
        return params != null && params.isAsync();
    }

    /** The environment the app was built for. */
    public static String getEnvironment() {
        return params != null ? params.getEnvironment() : "";
    }
}
