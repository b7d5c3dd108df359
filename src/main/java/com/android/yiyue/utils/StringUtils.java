package com.android.yiyue.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers: masked phones, time slots, days of the week, stamp comparison.
 */
public class StringUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A day of this week: date "yyyy-MM-dd" and weekday name. */
    public static class WeekDay {
        public String day;
        public String week;
    }

    /** An 11-digit phone with the middle four digits hidden. */
    public static String HideMobile(String phone) {
        // Null or any length other than 11 is returned unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // For example, "12345678901" becomes "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The half-hour slots of a day: "00:00", "00:30" ... "23:30". */
    public static List<String> getTime30() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            // The hour is i / 2 and the minute is i % 2 * 30, so i = 3 gives "01:30".
            list.add(String.format(Locale.CHINA, "%02d:%02d", i / 2, i % 2 * 30));
        }
        return list;
    }

    /** The comma-joined labels as shown: separated by spaces. */
    public static String getData(String labels) {
        // labels must not be null.
        return labels.replace(",", " ");
    }

    /** Monday to Sunday of the current week. */
    public static List<WeekDay> getWeekDay() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). (d + 5) % 7 is the number of days
        // since Monday: Monday 2 gives 0 and Sunday 1 gives 6, so a Sunday ends the week that
        // began six days earlier.
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<WeekDay> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekDay day = new WeekDay();
            day.day = format.format(cal.getTime());
            // WEEK_NAMES starts with Sunday to match DAY_OF_WEEK - 1.
            day.week = WEEK_NAMES[cal.get(Calendar.DAY_OF_WEEK) - 1];
            list.add(day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Whether the stamp end lies before begin; false when either can't be read. */
    public static boolean compareData(String begin, String end) {
        long b = Func.getStringToDate(begin);
        long e = Func.getStringToDate(end);
        // Equal stamps give false.
        return b != 0 && e != 0 && e < b;
    }

    /** 0 for Sunday, 1 for Monday ... 6 for Saturday. */
    public static int getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Seconds from the stamp start to the stamp end. */
    public static long calDateDifferent(String start, String end) {
        // An unreadable stamp counts as 0 ms.
        return (Func.getStringToDate(end) - Func.getStringToDate(start)) / 1000;
    }
}
