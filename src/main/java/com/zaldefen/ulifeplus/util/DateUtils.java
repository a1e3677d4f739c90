package com.zaldefen.ulifeplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds of text read with pattern, 0 when it does not parse.
     */
    public static long parseDateMillis(String pattern, String text) {
        Date date = parseDate(text, new SimpleDateFormat(pattern, Locale.US));
        return date == null ? 0 : date.getTime();
    }

    public static Date parseDate(String text, SimpleDateFormat format) {
        try {
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTimestamp(long millis) {
        return formatDate(new Date(millis), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
    }

    /**
     * A time in epoch seconds as "HH:mm:ss".
     */
    public static String formatTime(long seconds) {
        return formatDate(new Date(seconds * 1000), new SimpleDateFormat("HH:mm:ss", Locale.US));
    }

    /**
     * A duration in seconds as "HH:mm:ss".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String getTodayLabel() {
        return formatDate(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }
}
