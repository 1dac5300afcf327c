/*
 * Lazily creates one shared Gson; synchronization keeps two concurrent first calls from each
 * creating one.
 */
package com.brilalio.bdev.util;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 */
public class XGsonUtil {

	private static Gson gson;

	public static synchronized Gson getInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
