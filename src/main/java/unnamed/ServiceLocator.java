/*
 * Static registry from interface class to implementation, backed by a ConcurrentHashMap;
 * registering a type again replaces the earlier service.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Services registered by the app, looked up by their interface. */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        // Returns null for a type that was never registered; type.cast checks that the stored
        // object has that type.
        return type.cast(services.get(type));
    }
}
