/*
 * Formats the current moment as year-month-day hour:minute:second text in the default time zone.
 */
package com.torvodor.fpf.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 当前时间,格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
