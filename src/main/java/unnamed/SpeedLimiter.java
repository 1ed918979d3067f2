/*
 * Adds byte counts under a lock and reports the average throughput since construction.
 */
package unnamed;

import java.util.Locale;

/** Measures a download's speed: bytes recorded per second since it was made. */
public class SpeedLimiter {

    private final long startTime = System.nanoTime();
    private long bytes;

    public synchronized void record(long count) {
        bytes += count;
    }

    public synchronized String getSpeed() {
        // Elapsed time is floored at one millisecond so an early call does not divide by zero; for
        // example, 2048 bytes after 2 s gives "1.0KB/s".
        double seconds = Math.max(1e-3, (System.nanoTime() - startTime) / 1e9);
        return String.format(Locale.US, "%.1fKB/s", bytes / 1024.0 / seconds);
    }
}
