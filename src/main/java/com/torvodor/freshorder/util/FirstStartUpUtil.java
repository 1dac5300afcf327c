/*
 * Keeps one-shot flags in the "ui" preferences. The first call for a key returns true and stores
 * false, and every later call for that key returns false.
 */
package com.torvodor.freshorder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvodor.fresh.HomeActivity;

public class FirstStartUpUtil {
	/**
	 * Read once at class load from the HomeActivity instance, so that activity must exist before
	 * this class is first used.
	 */
	private static SharedPreferences sp = HomeActivity.getInstance_2().getSharedPreferences("ui", Context.MODE_PRIVATE);

	public static Boolean firstStartUp(String firstUpName) {
		boolean once = sp.getBoolean(firstUpName, true);
		if (once) {// 第一次启动--将首次启动引导页面显示
			editStartUp(firstUpName);
		}
		return once;
	}

	private static void editStartUp(String firstUpName) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(firstUpName, false); // 第一次启动--将首次启动引导页面隐藏
		editor.commit();
	}

}
