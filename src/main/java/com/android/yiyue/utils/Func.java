package com.android.yiyue.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date, time and number formatting. Server stamps are "yyyy-MM-dd HH:mm:ss".
 */
public class Func {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getNow() {
        return getDateToString(System.currentTimeMillis());
    }

    public static String getDateToString(long ms) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(ms));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" stamp, 0 when it can't be read. */
    public static long getStringToDate(String time) {
        return parse(time, DATE_TIME);
    }

    /** Milliseconds of a "HH:mm" time on 1 January 1970, 0 when it can't be read. */
    public static long getStringToDateForhm(String time) {
        // The result depends on the default time zone, so compare such values only with each
        // other.
        return parse(time, "HH:mm");
    }

    private static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            // Null, malformed or unparsable text all give 0.
            return 0;
        }
    }

    /** The time of day of ms, as shown to the user. */
    public static String getLongToString(long ms) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm:ss" to "HH:mm". */
    public static String formatTime5(String time) {
        String t = timePart(time);
        // For example, "12:30:45" gives "12:30". Shorter text is returned whole.
        return t.length() > 5 ? t.substring(0, 5) : t;
    }

    /** "yyyy-MM-dd HH:mm:ss" to "HH:mm:ss". */
    public static String formatTime6(String time) {
        return timePart(time);
    }

    /** "HH:mm:ss" to "HH:mm". */
    public static String formatTime7(String time) {
        return formatTime5(time);
    }

    private static String timePart(String time) {
        // Takes everything after the last space, so text without a space is returned whole. Null
        // gives "".
        return time == null ? "" : time.trim().substring(time.trim().lastIndexOf(' ') + 1);
    }

    /** Whether the time of day of time lies between begin and end, both included. */
    public static boolean isInTimeScope(long time, int beginHour, int beginMin, int endHour, int endMin) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Seconds are dropped, so 18:00:59 counts as 18:00.
        int minutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        // A span past midnight, such as 22:00 to 02:00, matches no time.
        return minutes >= beginHour * 60 + beginMin && minutes <= endHour * 60 + endMin;
    }

    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        return isInTimeScope(System.currentTimeMillis(), beginHour, beginMin, endHour, endMin);
    }

    public static double round(double value, int scale) {
        // Rounding works on the decimal text, so round(2.675, 2) is 2.68.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
