/*
 * A lazily created singleton around one shared Gson instance. Its helpers parse JSON into objects,
 * into lists of a class, into key/value wrappers, or into a value reached through a path of nested
 * keys. JsonStrSerial delegates its list, map and nested lookups here.
 */
package com.torvodor.freshorder.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson解析单例工具类
 */
public class GsonUtil {
	private static GsonUtil instance;
	private Gson gson;
	
	private GsonUtil() {}
	
	/**
	 * The method is synchronized as a whole, so the inner double check adds nothing beyond
	 * creating the instance once.
	 */
	public static synchronized GsonUtil getInstance() {
		if (instance == null) {
			synchronized (GsonUtil.class) {
				if (instance == null) {
					instance = new GsonUtil();
				}
			}
		}
		return instance;
	}
	
	//---------------------common return data------------------------------------------
		
	public String toJson(Object src) {
		return getGson().toJson(src);
	}
	
	public <T>T fromJson(String json, Type typeOfT) {
		return getGson().fromJson(json, typeOfT);
	}
	
	/**
	 * Null or "" gives null. Otherwise the top level must be an array, or getAsJsonArray throws.
	 * For example, "[{..},{..}]" becomes an ArrayList of two _class instances, and the caller
	 * picks the list type through T.
	 */
	public <T>T fromJsonList(String json,Class<?> _class) {
		List<T> items = null;
		if (json != null && !"".equals(json)) {
			JsonElement jsonEL = new JsonParser().parse(json);
			JsonArray jarray = null;
			if (jsonEL != null) {
				jarray = jsonEL.getAsJsonArray();
				if (jarray != null) {
					items = new ArrayList<T>();
					for(JsonElement obj : jarray ){
						T item = (T) getGson().fromJson(obj,_class);
						items.add(item);
					}
				}
			}
		}
		return (T) items;
	}
	
	/**
	 * A null input gives null. A top level that is not an object throws from getAsJsonObject.
	 */
	public JsonStrSerialKeyVal fromJsonJsonKeyVal(String json) {
		JsonStrSerialKeyVal val =null;
		if (json != null) {
			JsonElement jsonElement = new JsonParser().parse(json);
			JsonObject jsonObject = null;
			if (jsonElement != null) {
				jsonObject = jsonElement.getAsJsonObject();
				if (jsonObject != null) {
					val = new JsonStrSerialKeyVal(jsonObject);
				}
			}
		}
		return val;
	}
	
	@SuppressWarnings("unchecked")
	public <T>T fromJson(String json,Class<?> _class) {
		return (T) getGson().fromJson(json,_class);
	}
	

	@SuppressWarnings("unchecked")
	public <T>T fromJson(JsonElement jsonEL,Class<?> _class) {
		return (T) getGson().fromJson(jsonEL,_class);
	}
	
	//---------------------end common return data------------------------------------------

	private Gson getGson() {
		// Created on first use and reused for every later call.
		gson = gson == null ? new Gson() : gson;
		return gson;
	}
	
	@SuppressWarnings("unchecked")
	public <T>T getObject(Class<?> _class,String jsonStr,String... keys) {
		JsonObject rootJsonObj = new JsonParser().parse(jsonStr).getAsJsonObject();
		return (T) cycleGetData(rootJsonObj, _class, keys);
	}
	
	// 按keys逐层取出嵌套对象，最后一个key的值解析为_class
	@SuppressWarnings("unchecked")
	private <T>T cycleGetData(JsonObject job,Class<?> _class,String... keys) {
		Object o = null;
		// No keys gives null. A missing intermediate key also gives null instead of throwing.
		if (keys != null && keys.length != 0) {
			if (keys.length == 1) {
				o = getInstance().fromJson(job.get(keys[0]), _class);
			}else {
				// Drops the first key so that the recursion descends one level per call.
				String[] newKeys = new String[keys.length-1];
				for (int i = 1; i < keys.length; i++) {
					newKeys[i-1] = keys[i];
				}
				JsonElement josnEL = job.get(keys[0]);
				if (josnEL != null) {
					o = cycleGetData(josnEL.getAsJsonObject(), _class, newKeys);
				}
			}
		}
		return (T) o;
	}

}
