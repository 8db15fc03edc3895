/*
 * Holds one static date comparison that turns both dates into Calendar fields and compares the
 * year and the day of the year.
 */
package com.solrivex.zefit.ui.measure.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the record calendars.
 */
public class TimeUtils {

    /**
     * True when both dates fall on the same calendar day in the default time zone; false if either is null.
     */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // The year is compared too, because the same day-of-year number in two different years is
        // not the same day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
