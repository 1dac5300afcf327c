/*
 * Reads and writes values in the application's default SharedPreferences, through the application
 * context unless a Context is passed in. Typed getters return the stored value or the given
 * default. Objects other than the supported types are stored as JSON text via JsonUtil and read
 * back by getPreferObj, so a value written with setPreferString(key, user) is recovered with
 * getPreferObj(key, User.class).
 */
package com.torvodor.fpf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvodor.fpf.TorvodorApplication;
import com.torvodor.fpf.exception.AppException;

/**
 * 首选项配置共享文件的管理器
 * 
 * 提供存储和读取值到首选项中
 * 
 * 
 */
public class PreferManagerUtil {
	/**
	 * 获取存在配置文件中的基础类型值
	 * 
	 * @param key
	 * @param defVal
	 *            默认值
	 * @return
	 */
	public static Boolean getPreferBool(String key, Boolean defVal) {
		// The default is unboxed for the framework call, so a null defVal throws here for the
		// Boolean, Long, Integer and Float getters.
		return PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).getBoolean(key, defVal);
	}
	public static String getPreferString(String key, String defVal) {
		return PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).getString(key, defVal);
	}

	public static Long getPreferLong(String key, Long defVal) {
		return PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).getLong(key, defVal);

	}

	public static String getPreferString(Context context, String key, String defVal) {
		// A null context falls back to the application context.
		if (context == null) {
			context = TorvodorApplication.getInstance().getApplicationContext();
		}
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defVal);
	}

	public static Integer getPreferInt(String key, Integer defVal) {
		return PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).getInt(key, defVal);
	}

	public static Float getPreferFloat(String key, Float defVal) {
		return PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).getFloat(key, defVal);
	}
	
	/**
	 * 获取存在配置文件中的json序列化对象
	 * 
	 * @param key
	 * @param _class
	 * @return
	 */
	public static Object getPreferObj(String key, @SuppressWarnings("rawtypes") Class _class) {
		String jsonStr = PreferManagerUtil.getPreferString(key, null);
		// An absent key gives null without parsing. A stored string that is not valid JSON for
		// _class also gives null, after JsonUtil logs it.
		if (jsonStr != null) {
			return JsonUtil.jsonToJaveBean(jsonStr, _class);
		}
		return null;
	}

	/**
	 * 
	 * @Description:存储对象到文件中，基础类型或者json序列化对象
	 * @param key
	 * @param value
	 */
	public static void setPreferString(String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TorvodorApplication.getInstance().getApplicationContext()).edit();
		// Null removes the key, so a later read returns the caller's default.
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Double) {
			// Double has no SharedPreferences slot, so it is rejected rather than stored as JSON.
			throw new AppException("不支持Double对象");
		} else {
			// Any other object, including lists and maps, is stored as its JSON text. A Jackson
			// failure yields null, which SharedPreferences treats as removing the key.
			editor.putString(key, JsonUtil.javaBeanToJson(value));
		}
		// commit writes to disk before returning.
		editor.commit();
	}

}
