/*
 * Thin wrappers over android.util.Log. `d` joins its arguments under one fixed tag, while `e` logs
 * under the caller's tag.
 */
package framework.utils.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	/**
	 * 输出调试信息,参数依次以逗号分隔
	 */
	public static void d(Object... objs) {
		StringBuilder msg = new StringBuilder();
		// A null or empty array logs an empty message. Null elements print as "null", so `d(1,
		// null, "a")` logs "1,null,a".
		for (int i = 0; objs != null && i < objs.length; i++) {
			if (i > 0) {
				msg.append(",");
			}
			msg.append(objs[i]);
		}
		Log.d(TAG, msg.toString());
	}

	/**
	 * 输出异常信息
	 */
	public static void e(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
