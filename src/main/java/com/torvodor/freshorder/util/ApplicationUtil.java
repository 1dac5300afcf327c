/*
 * Finds a process name by scanning the running app processes that ActivityManager reports for a
 * matching pid.
 */
package com.torvodor.freshorder.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用进程相关工具
 */
public class ApplicationUtil {

	/**
	 * 取得进程号为pid的进程名,找不到时返回null
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The system can return null instead of an empty list; that case also falls through to
		// null.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
