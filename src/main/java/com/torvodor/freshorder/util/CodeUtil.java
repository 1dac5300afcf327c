/*
 * Static helpers shared across the app: debug logging gated on VolleyLog.DEBUG, dip-to-pixel
 * conversion, two-decimal number formatting, a first-launch flag in private shared preferences,
 * status bar height, a running-service lookup, cursor placement, and sizing a ListView to its
 * first rows. The only state involved is the preference file and the shared DF formatter.
 */
package com.torvodor.freshorder.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.VolleyLog;

import java.text.DecimalFormat;

/**
 * 常用工具:调试输出、尺寸换算、金额格式化等
 */
public class CodeUtil {

	/** 金额格式,保留两位小数,如 0.00 */
	public static final DecimalFormat DF = new DecimalFormat("0.00");

	private static final String SP_NAME = "codeutil";
	private static final String KEY_FIRST_SCREEN_AD = "first_screen_ad";

	/**
	 * 输出调试信息(仅调试版本)
	 */
	public static void dBug(String tag, String message) {
		if (VolleyLog.DEBUG) {
			// A null message is logged as the text null.
			Log.i(tag, String.valueOf(message));
		}
	}

	/**
	 * 输出异常信息
	 */
	public static void e(String tag, Throwable e, String message) {
		Log.e(tag, String.valueOf(message), e);
	}

	/**
	 * dip转换为像素
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 11 dip at
		// density 1.5 is 16.5, and 16.5 + 0.5 becomes 17.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 金额格式化为两位小数,不带千分位,如 1234.5 → 1234.50
	 */
	public static String formatNum(double value) {
		return formatNum(value, "###0.00");
	}

	/**
	 * 按给定的格式格式化数字
	 */
	public static String formatNum(double value, String pattern) {
		// A new DecimalFormat is built on every call, and it rounds half-even by default, so 0.125
		// gives 0.12.
		return new DecimalFormat(pattern).format(value);
	}

	/**
	 * 是否已显示过首次启动的引导页
	 */
	public static boolean getFirstScreenAdFlag(Context context) {
		// Returns false when the flag was never stored, as on a fresh install.
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_SCREEN_AD, false);
	}

	public static void setFirstScreenAdFlag(Context context, boolean flag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_FIRST_SCREEN_AD, flag);
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
	}

	/**
	 * 手机状态栏高度(像素)
	 */
	public static int getStatusHeight(Activity activity) {
		// Looks up the platform's status_bar_height dimen by name and returns 0 if no such
		// resource is found.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 指定类名的服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares full class names, so className must include the package.
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 光标移到输入框文字末尾
	 */
	public static void setEditCursorEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/**
	 * 按前count行的高度设置ListView的高度(ListView放在ScrollView中时使用)
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int count) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Uses only the first count rows, or fewer if the adapter has fewer.
		int rows = Math.min(count, adapter.getCount());
		for (int i = 0; i < rows; i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50 with divider height 2 give 150 + 4 = 154.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
		listView.setLayoutParams(params);
	}
}
