/*
 * Picks a base directory for writing files and builds time-stamped file names. The directory comes
 * from mounted external storage, or else from the app cache directory; LogUtil reads it once for
 * its log file.
 */
package com.torvodor.fpf.util;

import android.os.Environment;

import com.torvodor.fpf.TorvodorApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件相关操作工具类
 */
public class FileUtil {

	private static SimpleDateFormat tempFileFormatter = new SimpleDateFormat("yyyyMMddHHmmsssss");

	/**
	 * 获取sdcard路径
	 * 
	 * @return
	 */
	public static String getSdcardPath() {
		String filePath = "";
		// With storage mounted, the external directory is used, or "/sdcard" if its path is empty;
		// otherwise the application's cache directory is used.
		if (Environment.getExternalStorageState() != null
				&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (Environment.getExternalStorageDirectory() != null
					&& !StringUtil.isEmpty(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				filePath = "/sdcard";
			}
		} else {
			filePath = TorvodorApplication.getInstance().getCacheDir().getPath();
			if (StringUtil.isEmpty(filePath)) {
				filePath = "/sdcard";
			} else {
				filePath = TorvodorApplication.getInstance().getCacheDir().getPath();
			}
		}
		return filePath;
	}

	/**
	 * 以当前时间+特殊字符作为文件名
	 * 
	 * @param sfx
	 * @return
	 */
	public static String getTempFileNameFromDatetime(String sfx) {
		// SimpleDateFormat is not thread-safe, so the shared formatter is locked while formatting.
		// A null sfx gives a bare stamp, while "jpg" gives the stamp followed by ".jpg".
		synchronized (tempFileFormatter) {
			return tempFileFormatter.format(new Date()) + (sfx == null ? "" : "." + sfx);
		}
	}
}
