/*
 * Picks the first threshold that the elapsed time falls below, counting a month as 30 days and a
 * year as 365.
 */
package com.solrivex.zefit.ui.common.utils;

import java.util.Date;

/**
 * Formats a past time relative to now: "刚刚", "5分钟前", "3小时前", "昨天", "4天前", "2个月前", "1年前".
 */
public class RelativeDateFormat {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date) {
        if (date == null) {
            // A null date yields an empty string.
            return "";
        }
        long delta = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative delta and also reads as 刚刚.
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        if (delta < 2 * DAY) {
            return "昨天";
        }
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        if (delta < 365 * DAY) {
            // For example, 45 days gives 1个月前 and 364 days gives 12个月前.
            return delta / (30 * DAY) + "个月前";
        }
        return delta / (365 * DAY) + "年前";
    }
}
