package com.zj.drarira.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as text. The server writes times as "yyyyMMddHHmmss" (dates as "yyyyMMdd"), the
 * screens show "yyyy-MM-dd HH:mm" or "yyyy-MM-dd", and the conversions go both ways. So the
 * formatting methods take the wanted pattern first and read the raw value in any of these forms
 * (also a millisecond timestamp); a value that fits none of them is returned unchanged, and null
 * gives "".
 */
public class DateUtil {

    /** Forms with separators, longest first; text after a full match (e.g. ".0") is ignored. */
    private static final String[] DISPLAY_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Now as "yyyyMMddHHmmss", the server's form. */
    public static String getRequestTime() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getNowDateTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return formatDate(new Date());
    }

    /** The day of date as "yyyy-MM-dd", the same form as getTodayDate. */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * The raw time in the given pattern, e.g. ("yyyy-MM-dd HH:mm", "20240501183000") gives
     * "2024-05-01 18:30" and ("yyyyMMddHHmmss", "2024-05-01 18:30") gives "20240501183000".
     */
    public static String formatDate(String pattern, String raw) {
        if (raw == null) {
            return "";
        }
        Date date = parse(raw.trim());
        return date == null ? raw : format(date, pattern);
    }

    /** A message time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String raw) {
        return formatDate("yyyy-MM-dd HH:mm", raw);
    }

    /**
     * Whole calendar days from begin to end, whatever the time of day: 1 May 23:00 to 2 May 01:00
     * is 1. Negative when end is before begin.
     */
    public static int daysBetween(Date begin, Date end) {
        long from = startOfDay(begin).getTimeInMillis();
        long to = startOfDay(end).getTimeInMillis();
        // Rounded, as a day with a daylight-saving change is an hour longer or shorter.
        return (int) Math.round((to - from) / (double) DAY_MILLIS);
    }

    /**
     * The time in milliseconds of a date such as "2024-05-01" (the start of that day); 0 when the
     * text is not a date.
     */
    public static Long parseDateMillis(String date) {
        Date parsed = date == null ? null : parse(date.trim());
        return parsed == null ? 0L : parsed.getTime();
    }

    /** The "last two months" range ends yesterday ("yyyyMMdd"). */
    public static String getRecentEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar.getTime(), "yyyyMMdd");
    }

    /** The "last two months" range begins two months before yesterday ("yyyyMMdd"). */
    public static String getRecentBeginDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.add(Calendar.MONTH, -2);
        return format(calendar.getTime(), "yyyyMMdd");
    }

    /** The first day of the month ("yyyyMMdd"); month counts from 1. */
    public static String getMonthBeginDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return format(calendar.getTime(), "yyyyMMdd");
    }

    /** The last day of the month ("yyyyMMdd"); month counts from 1. */
    public static String getMonthEndDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar.getTime(), "yyyyMMdd");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Reads "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd", a 13-digit millisecond timestamp, or one
     * of DISPLAY_PATTERNS; null when the text is none of them.
     */
    private static Date parse(String text) {
        if (text.matches("\\d+")) {
            switch (text.length()) {
                case 14:
                    return parseWhole(text, "yyyyMMddHHmmss");
                case 12:
                    return parseWhole(text, "yyyyMMddHHmm");
                case 8:
                    return parseWhole(text, "yyyyMMdd");
                case 13:
                    return new Date(Long.parseLong(text));
                default:
                    return null;
            }
        }
        for (String pattern : DISPLAY_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getErrorIndex() < 0) {
                return date;
            }
        }
        return null;
    }

    private static Date parseWhole(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }
}
