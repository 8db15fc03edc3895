/*
 * Formats, parses and names dates for display. Null or unparsable input becomes an empty string or
 * null rather than an exception.
 */
package com.solrivex.zefit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting helpers of the measure screens (separate from com.zenmelin's DateUtil).
 */
public class DateUtil {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** A null date gives "". */
    public static String getFormatDate(String pattern, Date date) {
        // A new SimpleDateFormat per call means callers on different threads never share one
        // formatter, which is not thread-safe.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** Null when the text is null or does not parse. */
    public static Date getDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return getFormatDate("yyyy-MM-dd", new Date());
    }

    /** "星期一" etc.; a null date gives "". */
    public static String getWeekday(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // Sunday-first array: a Monday gives 2, index 1.
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
