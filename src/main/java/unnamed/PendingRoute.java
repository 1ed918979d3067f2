/*
 * Process-wide holder, reached through getInstance, for one pending route (a navigation id paired
 * with a RouteTarget class) and one RouteHandler. A set method stores a value, and the matching
 * take method returns it and clears the field, so a second take returns null until the next set.
 * The fields are plain, not synchronized. Each method times its own body and prints the elapsed
 * milliseconds with a decoded suffix when they exceed a fixed constant.
 */
package unnamed;

import android.util.Pair;

public class PendingRoute {
    public static volatile PendingRoute instance;
    
    public Pair<String, Class<? extends RouteTarget>> pendingRoute;
    public RouteHandler handler;
    
    public static PendingRoute getInstance() {
        long startTime = System.currentTimeMillis();
    
        // Double-checked locking: the volatile instance lets this unsynchronized check skip the
        // lock once an instance exists, and the second check inside the lock stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PendingRoute.class) {
                try {
                    if (instance == null) {
                        instance = new PendingRoute();
                    }
                } catch (Throwable e) {
                    // On a failure the timing is still checked before the same throwable is
                    // rethrown.
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1745317967476L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    throw e;
                }
            }
        }
        PendingRoute result = instance;
        // Prints the elapsed time once it exceeds the threshold.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967476L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }
    
    public void setHandler(RouteHandler handler) {
        long startTime = System.currentTimeMillis();
    
        this.handler = handler;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967476L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }
    
    public Pair<String, Class<? extends RouteTarget>> takePendingRoute() {
        long startTime = System.currentTimeMillis();
    
        Pair<String, Class<? extends RouteTarget>> route = pendingRoute;
        this.pendingRoute = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967476L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return route;
    }
    
    public void setPendingRoute(String navId, Class<? extends RouteTarget> clazz) {
        long startTime = System.currentTimeMillis();
    
        // A new Pair replaces any route that was not yet taken; null arguments are stored as
        // given.
        this.pendingRoute = new Pair<>(navId, clazz);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967476L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }
    
    /**
     * Returns null when no handler was set or when it was already taken.
     */
    public RouteHandler takeHandler() {
        long startTime = System.currentTimeMillis();
        RouteHandler currentHandler = handler;
        this.handler = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967476L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return currentHandler;
    }
}
