/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar. format and dateParse build
 * a new formatter on each call from the given pattern. The week and month helpers set one calendar
 * field and pass the result to format as yyyyMMdd text. Calendar.getInstance uses the default time
 * zone and locale.
 */
package com.belnemex.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 文件名前缀用的时间格式
	 */
	public static DateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");

	public static String format(Date date, String pattern) {
		// A null date gives null rather than an exception.
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date dateParse(String value, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			// ParseException is rethrown unchecked, so callers need no throws clause.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss；空值或格式不符时原样返回
	 */
	public static String stringToFormat(String value) {
		// Only 14-character text is tried; any other length comes back unchanged.
		if (value == null || value.length() != 14) {
			return value;
		}
		try {
			return format(new SimpleDateFormat("yyyyMMddHHmmss").parse(value), "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			return value;
		}
	}

	public static Date addDay(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/**
	 * 所在周的周一（yyyyMMdd）
	 */
	public static String getFirstDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		// Monday must be set as the first day before DAY_OF_WEEK changes. That way a Sunday moves
		// back six days to its own week's Monday instead of forward.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return format(c.getTime(), "yyyyMMdd");
	}

	/**
	 * 所在周的周日（yyyyMMdd）
	 */
	public static String getLastDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);
		// With weeks starting on Monday, Sunday is the last day, so a Monday input moves forward
		// six days.
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return format(c.getTime(), "yyyyMMdd");
	}

	public static String getFirstDayOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return format(c.getTime(), "yyyyMMdd");
	}

	public static String getLastDayOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// getActualMaximum gives this month's real length: 30, 31, or 28 or 29 for February.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format(c.getTime(), "yyyyMMdd");
	}

	/**
	 * 秒数转为 HH:mm:ss
	 */
	public static String secToTime(int seconds) {
		// Example: 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, so 01:02:05. Hours
		// are not capped at 24, so 360000 gives 100:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
