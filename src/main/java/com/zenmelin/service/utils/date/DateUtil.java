/*
 * Formats and parses dates with the two patterns declared here, turning null or unparsable input
 * into an empty string or null. The current time is read through one method.
 */
package com.zenmelin.service.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Description: 日期工具</p>
 * @ClassName: DateUtil.java
 *
 */
public class DateUtil {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * A null date gives "".
	 */
	public static String getDateString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat per call, since a single formatter must not be shared between
		// threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date getSimpleDateByParse(String dateString) {
		// The default pattern needs a time part, so a date-only string in the DATE_PATTERN form
		// fails to parse and gives null.
		return getSimpleDateByParse(dateString, DEFAULT_PATTERN);
	}

	/**
	 * Callers catch nothing, so a null or unparsable string gives null.
	 */
	public static Date getSimpleDateByParse(String dateString, String pattern) {
		if (dateString == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 当前日期, yyyy-MM-dd
	 */
	public static String getSystemDateTimeYYMMDDString() {
		return getDateString(getSystemDateTime(), DATE_PATTERN);
	}

	/**
	 * 当前时间, yyyy-MM-dd HH:mm:ss
	 */
	public static String getSystemDateTimeString() {
		return getDateString(getSystemDateTime(), DEFAULT_PATTERN);
	}

	/**
	 * Both current-time string getters read the clock through this method.
	 */
	public static Date getSystemDateTime() {
		return new Date();
	}

	public static Calendar getSystemCalendar() {
		return Calendar.getInstance();
	}
}
