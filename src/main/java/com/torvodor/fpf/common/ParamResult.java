/*
 * Holds the JSON string passed between screens plus a status code, and reads typed values from it
 * by key. The key getters first require retCode 0, then lazily parse the whole string once into
 * orignMap and convert the stored value, falling back to the caller's default when the key is
 * absent, null or conversion throws. get decodes the whole string into the type given by a
 * TorvoDorType token.
 */
package com.torvodor.fpf.common;

import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 页面间传递的参数结果,按key取值
 * 
 */
public class ParamResult {
	private final String TAG = ParamResult.class.getName();
	
	private String jsonParamStr;
	private Map<String, Object> orignMap;
	/**
	 * 0 means data was read; any other code makes every key lookup return its default or null
	 * without parsing.
	 */
	private int retCode = 0;

	public String getJsonParamStr() {
		return jsonParamStr;
	}

	public void setJsonParamStr(String paramStr) {
		jsonParamStr = paramStr;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	/**
	 * Parses with a null type token and caches the map; if the parse gives null, it is attempted
	 * again on the next lookup.
	 */
	private void initMyParaMap() {
		orignMap = orignMap == null ? get(null) : orignMap;
	}

	public <T> T get(TorvoDorType<T> slType) {
		return StringUtil.isEmpty(jsonParamStr) ? null : JsonUtil
				.jsonToJaveBean(jsonParamStr, slType);
	}

	/**
	 * The value is turned to text and parsed by StringUtil, which also receives defVal as its
	 * fallback; an exception here yields defVal too.
	 */
	public Integer getIntByKey(String key, Integer defVal) {
		try {
			if (checkParamEmpty(key)) {
				defVal = StringUtil.strToInteger(
						String.valueOf(orignMap.get(key)), defVal);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "获取整形参数异常");
		}
		return defVal;
	}

	public Double getDouByKey(String key, Double defVal) {
		try {
			if (checkParamEmpty(key)) {
				defVal = StringUtil.strToDobule(
						String.valueOf(orignMap.get(key)), defVal);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "获取整形参数异常");
		}
		return defVal;
	}

	public Long getLongByKey(String key, Long defVal) {
		try {
			if (checkParamEmpty(key)) {
				defVal = StringUtil.strToLong(
						String.valueOf(orignMap.get(key)), defVal);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "获取整形参数异常");
		}
		return defVal;
	}

	public String getStringByKey(String key, String defVal) {
		try {
			if (checkParamEmpty(key)) {
				defVal = String.valueOf(orignMap.get(key));
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "获取整形参数异常");
		}
		return defVal;
	}

	/**
	 * Returns true only when retCode is 0 and the key maps to a non-null value, so a true result
	 * also means orignMap is loaded for the caller.
	 */
	private boolean checkParamEmpty(String key) {
		boolean result = false;
		if (retCode == 0) {
			initMyParaMap();
			result = orignMap != null && orignMap.get(key) != null;
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	public Object getObjByKey(String key, Class _class) {
		Object resultObj = null;
		if (checkParamEmpty(key)) {
			if (_class.getName().startsWith("java.lang.")
					|| _class.getName().startsWith("java.util.")) {
				LogUtil.e(TAG, null, "================非自定义类,无法获取数据================");
				resultObj = orignMap.get(key);
			} else {
				resultObj = JsonUtil.jsonToJaveBean(orignMap.get(key)
						.toString(), _class);
			}
		}
		return resultObj;
	}

	@SuppressWarnings("rawtypes")
	public List getListByKey(String key, Class _class) {
		return !checkParamEmpty(key) ? null : JsonUtil.jsonToJaveListBean(
				String.valueOf(orignMap.get(key)), _class);
	}

}
