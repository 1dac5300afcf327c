/*
 * A HashMap filled at construction with the top-level entries of a JSON object string, stored as
 * org.json values. The typed getters cast those values. Nested objects and arrays are turned back
 * into strings and handed to GsonUtil, which parses lists, maps and nested paths.
 */
package com.torvodor.freshorder.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jsonStr反序列化工具类
 */
public class JsonStrSerial extends HashMap<String, Object> {
	private static final long serialVersionUID = 2724703415132205045L;
	private String TAG = JsonStrSerial.class.getName();
	private String jsonStr;

	public JsonStrSerial(String jsonStr) {
		this.jsonStr = jsonStr;
		// Parsing happens here and never throws. A failure is logged and leaves only the entries
		// put before it, so an unparsable string gives an empty map.
		this.serializeResp();
	}

	public void serializeResp() {
		String key = null;
		Object value = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			for (Iterator<String> it = jsonObj.keys(); it.hasNext();) {
				key = it.next();
				value = jsonObj.get(key);
				put(key, value);
			}
		} catch (Exception e) {
			CodeUtil.dBug(TAG, e + "序列化返回结果失败; key=" + key + "+value="
					+ value + "json:" + jsonStr);
		}
	}

	// ---------------------common get parameter---------------------------
	public Integer getParaInt(String key) {
		// A missing key gives null. A value stored as any other type fails the cast.
		return (Integer) get(key);
	}

	/**
	 * Objects and arrays come back as their JSON text so that Gson can parse them again. Any other
	 * value is cast to String, and a missing key gives null.
	 */
	public String getParaStr(String key) {
		String json = null;
		if (get(key) instanceof JSONObject) {
			json = ((JSONObject) get(key)).toString();
		}else if (get(key) instanceof JSONArray) {
			json = ((JSONArray) get(key)).toString();
		}else {
			json = (String) get(key);
		}
		return json;
	}

	public Long getParaLong(String key) {
		// Any stored Number is widened or narrowed to long, and a missing key gives null.
		return get(key) instanceof Number ? Long.valueOf(((Number) get(key)).longValue()) : (Long) get(key);
	}

	public Double getParaDouble(String key) {
		return get(key) instanceof Number ? Double.valueOf(((Number) get(key)).doubleValue()) : (Double) get(key);
	}

	public <T> T getList(String key, Class<?> _class) {
		return GsonUtil.getInstance().fromJsonList(getParaStr(key), _class);
	}

	public JsonStrSerialKeyVal getMap(String key) {
		return GsonUtil.getInstance().fromJsonJsonKeyVal(getParaStr(key));
	}
	
	// simpleTyep Gson解析
	public <T> T getObject(Class<?> _class, String... keys) {
		// One key reads simple types straight from the map and parses anything else from that
		// entry's string form. Zero or several keys go back to the original string, so
		// getObject(Foo.class, "data", "item") parses data.item as Foo.
		if (keys != null && keys.length == 1) {
			if (_class.equals(String.class)) {
				return (T) getParaStr(keys[0]);
			} else if (_class.equals(Integer.class)) {
				return (T) getParaInt(keys[0]);
			} else if (_class.equals(Double.class)) {
				return (T) getParaDouble(keys[0]);
			} else if (_class.equals(Long.class)) {
				return (T) getParaLong(keys[0]);
			} else {
				return GsonUtil.getInstance().fromJson(getParaStr(keys[0]),_class);
			}
		} else {
			return GsonUtil.getInstance().getObject(_class, jsonStr, keys);
		}
	}

	// -----------------------end common get parameter---------------------------
	
	
	public String getJsonStr() {
		return jsonStr;
	}

}
