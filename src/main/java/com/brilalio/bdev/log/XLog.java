/*
 * Writes error logs that pair a throwable with extra values joined by spaces.
 */
package com.brilalio.bdev.log;

import android.util.Log;

/**
 * 日志输出
 */
public class XLog {

	/**
	 * 输出异常及附加信息
	 */
	public static void e(String tag, Throwable throwable, Object... objs) {
		StringBuilder msg = new StringBuilder();
		for (Object obj : objs) {
			// Every value, null included, is followed by one space.
			msg.append(obj).append(' ');
		}
		Log.e(tag, msg.toString(), throwable);
	}
}
