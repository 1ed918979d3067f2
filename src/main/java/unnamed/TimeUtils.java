/*
 * Wall-clock time and a same-day test, both in the device's default time zone.
 */
package unnamed;

import java.util.Calendar;

final class TimeUtils {

    static long now() {
        return System.currentTimeMillis();
    }

    /** Both times fall on the same day. */
    static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both the year and the day of year must match, so day 1 of two different years is not the
        // same day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
