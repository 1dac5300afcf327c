/*
 * Wraps a Gson JsonObject and reads one key as a boxed type, returning null only when the key is
 * absent.
 */
package com.torvodor.freshorder.util;

import com.google.gson.JsonObject;

/**
 * jsonStr反序列化工具类
 */
public class JsonStrSerialKeyVal {
	private JsonObject jsonObject;

	public JsonStrSerialKeyVal(JsonObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	// ---------------------common get parameter---------------------------
	public Integer getInt(String keys) {
		return jsonObject.get(keys) == null ? null : jsonObject.get(keys).getAsInt();
	}

	public Long getLong(String keys) {
		return jsonObject.get(keys) == null ? null : jsonObject.get(keys).getAsLong();
	}
	
	public String getString(String keys) {
		return jsonObject.get(keys) == null ? null : jsonObject.get(keys).getAsString();
	}
	
	public Double getDouble(String keys) {
		return jsonObject.get(keys) == null ? null : jsonObject.get(keys).getAsDouble();
	}
	
	public String getJsonStr(String keys) {
		// Only a nested object comes back as text. An absent key, an array or a primitive gives
		// null.
		return jsonObject.get(keys) == null || !jsonObject.get(keys).isJsonObject() ? null : jsonObject.get(keys).getAsJsonObject().toString();
	}
	// -----------------------end common get parameter---------------------------
}
