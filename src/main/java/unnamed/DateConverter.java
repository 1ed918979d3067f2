/*
 * Parses a yyyy-MM-dd string at midnight in the device's default time zone and returns epoch
 * milliseconds. An unparsable string gives 0.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dates of the weather data ("yyyy-MM-dd") to milliseconds. */
public class DateConverter {

    public static long toMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
