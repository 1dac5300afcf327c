/*
 * Formats and parses dates, building a new SimpleDateFormat on every call, and computes period
 * boundaries for the current week (Monday to Sunday), month and year. The boundary methods start
 * from today at midnight through today(). The first-day results are therefore midnight values, and
 * the last-day results are midnight of the last day, not its end.
 */
package com.torvodor.freshorder.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具,一周从周一开始
 */
public class DateUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间,格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getFormalTime() {
		return new SimpleDateFormat(TIME_PATTERN).format(new Date());
	}

	/**
	 * 给定日期(为null时取今天)之后第days天,格式 yyyy-MM-dd
	 *
	 * @param date 以 yyyy-MM-dd 开头的日期串
	 * @param days 天数,可为负
	 */
	public static String getNextDay(String date, String days) {
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			// Only the yyyy-MM-dd part is parsed, so any time after it is ignored and the result
			// starts at midnight.
			cal.setTime(strToDate(date, DATE_PATTERN));
		}
		// days is trimmed before parsing, and Calendar.add rolls across month and year ends, so
		// the 30th of a 31-day month plus 3 lands on the 2nd of the next month.
		cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
		return toDateTimeString(cal.getTime(), DATE_PATTERN);
	}

	/**
	 * 日期转为字符串,pattern为null时用 yyyy-MM-dd
	 */
	public static String toDateTimeString(Date date, String pattern) {
		return new SimpleDateFormat(pattern == null ? DATE_PATTERN : pattern).format(date);
	}

	/**
	 * 按格式解析日期串(只解析格式所含的部分),不能解析时返回null
	 */
	public static Date strToDate(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date getFirstDayOfWeek() {
		Calendar cal = today();
		// 周日属于上一周
		int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		cal.add(Calendar.DAY_OF_MONTH, -offset);
		return cal.getTime();
	}

	public static Date getLastDayOfWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getFirstDayOfWeek());
		// Six days after that Monday is the Sunday ending the week.
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return cal.getTime();
	}

	public static Date getFirstdayofMonth() {
		Calendar cal = today();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	public static Date getLastdayofMonth() {
		Calendar cal = today();
		// getActualMaximum gives 28 to 31 depending on month and leap year.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static Date getFirstdayofYear() {
		Calendar cal = today();
		cal.set(Calendar.DAY_OF_YEAR, 1);
		return cal.getTime();
	}

	public static Date getLastdayofYear() {
		Calendar cal = today();
		// This is 365 or 366 depending on leap year.
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		return cal.getTime();
	}

	/** 今天零点 */
	private static Calendar today() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
}
