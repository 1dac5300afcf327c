/*
 * Writes debug and error messages both to the Android log and, appended, to a text file under the
 * base directory from FileUtil. Debug output is written only while VolleyLog.DEBUG is set. Errors
 * are always written and carry the full stack trace with every nested cause. All file writing goes
 * through printSDcard.
 */
package com.torvodor.fpf.util;

import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 用于程序合理的调试
 */
public class LogUtil {

	public static String TAG = "LogUtil";
	/**
	 * Fixed once when the class loads, so a later change in storage state does not move the log
	 * file.
	 */
	public static String LOG_PATH = FileUtil.getSdcardPath();

	/**
	 * 输出简单调试信息
	 * 
	 * @param dugtag
	 * @param message
	 */
	public static void dBug(String dugtag, String message) {
		// Only the bare message reaches the file here, without the time.
		if (VolleyLog.DEBUG) {
			String time = DateUtil.getCurTime();
			String line = time + ":" + message;
			Log.i(dugtag, message);
			printSDcard(message);
		}
	}

	public static void dBug(String dugtag, Object... objs) {

		String message = objsToDebugStr(objs);
		if (VolleyLog.DEBUG) {
			String time = DateUtil.getCurTime();
			time += " " + dugtag;
			String line = time + ":" + message;
			Log.i(dugtag, message);
			printSDcard(message);
		}
	}

	// 构造debug消息
	private static String objsToDebugStr(Object... objs) {
		// For ("a", null) this gives ";[0]=a;[1]=null"; a null or empty array gives "".
		String msg = "";
		if (objs == null || objs.length == 0) {
			return "";
		}
		for (int i = 0; i < objs.length; i++) {
			if (objs[i] == null) {
				msg += ";[" + i + "]=" + "null";
			} else {
				msg += ";[" + i + "]=" + objs[i].toString();
			}
		}
		return msg;
	}

	/**
	 * The file line is "time tag:items:stack trace", while Log.e gets only the items string plus
	 * the throwable.
	 */
	public static void e(String dugtag, Throwable throwable, Object... objs) {
		String str = objsToDebugStr(objs);
		String time = DateUtil.getCurTime();
		time += " " + dugtag;
		String message = time + ":" + str;
		if (throwable != null) {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			throwable.printStackTrace(printWriter);
			Throwable cause = throwable.getCause();
			// Each cause's own trace is printed again after the outer trace.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();
			message = message + ":" + result;
			Log.e(dugtag, str, throwable);
		} else {
			Log.e(dugtag, str);
		}
		printSDcard(message);
	}

	/**
	 * 打印到sdcard
	 */
	public static void printSDcard(String str) {
		if (str == null) {
			Log.w(TAG, "print str is null");
			return;
		}
		String sdpath = LOG_PATH + "/freshpur.txt";
		try {
			File file = new File(sdpath);
			if (file == null) {
				Log.w(TAG, "not path:" + sdpath);
				return;
			}
			if (!file.isFile()) {
				file.createNewFile();
			}
			// Opens in append mode so each message is added to the end of the file. An IOException
			// is swallowed and that message is not written.
			FileWriter writer = new FileWriter(file, true);
			str += " \n ";
			if (writer == null) {
				Log.w(TAG, "not write:" + sdpath);
				return;
			}
			writer.write(str);
			writer.flush();
			writer.close();
		} catch (IOException e) {
		}
	}
}
