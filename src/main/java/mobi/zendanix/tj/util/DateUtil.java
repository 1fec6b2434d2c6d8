package mobi.zendanix.tj.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Compares "yyyy-MM-dd" dates by calendar day.
 */
public class DateUtil {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Whole days from first to second; a later second gives a positive number.
     */
    private static long daysBetween(String first, String second) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return (format.parse(second).getTime() - format.parse(first).getTime()) / DAY;
    }

    /**
     * True when second is the day after first.
     */
    public static boolean isNextDay(String first, String second) throws Exception {
        return daysBetween(first, second) == 1;
    }

    /**
     * True when second falls on one of the 7 days after first.
     */
    public static boolean isWithinWeek(String first, String second) throws Exception {
        long days = daysBetween(first, second);
        return days >= 1 && days <= 7;
    }
}
