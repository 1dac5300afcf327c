/*
 * Converts between JSON text and Java objects with Jackson, building a fresh ObjectMapper on every
 * call. Reading goes through jsonToJaveBean, which accepts either a Class or a TorvoDorType whose
 * type argument is resolved to a Class. Failures are logged through LogUtil.e and turned into a
 * null result rather than thrown. Writing uses the same date-time pattern as reading.
 */
package com.torvodor.fpf.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvodor.fpf.common.TorvoDorType;

import java.lang.reflect.ParameterizedType;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * json的工具
 */
public class JsonUtil {
	private static final String TAG = JsonUtil.class.getName();

	// <T> 描述此方法 有泛型的方法
	@SuppressWarnings("unchecked")
	public static <T> T jsonToJaveBean(String jsonStr, @SuppressWarnings("rawtypes") Class _class) {
		Object bean = null;
		// Null or empty input skips parsing and yields null.
		if (!StringUtil.isEmpty(jsonStr)) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				// 设置格式化内容
				objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
				// This replaces the date format set just above: the full date-time pattern is tried
				// first, and a plain "yyyy-MM-dd" value is still accepted when reading.
				objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA) {
					@Override
					public Date parse(String source, ParsePosition pos) {
						// Remembers the start offset so the date-only attempt can reread the same
						// text after the first parse has moved or flagged the position.
						int start = pos.getIndex();
						Date date = super.parse(source, pos);
						if (date == null) {
							pos.setIndex(start);
							pos.setErrorIndex(-1);
							date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(source, pos);
						}
						return date;
					}
				});
				// Fields in the JSON that the target class lacks are ignored instead of failing
				// the whole read.
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				bean = objectMapper.readValue(jsonStr, _class);
			} catch (Exception e) {
				LogUtil.e(TAG, e, "json字符串转换为JavaBean异常:\n 参数:" + jsonStr);
			}
		}
		// The cast is unchecked, so a mismatch between T and _class surfaces at the caller's
		// assignment.
		return (T) bean;
	}

	@SuppressWarnings("unchecked")
	public static <T> T jsonToJaveBean(String jsonStr, TorvoDorType<T> slType) {
		@SuppressWarnings("rawtypes") Class respClass = null;
		if (slType != null) {
			try {
				//获取泛型的类型
				respClass = (Class<?>) ((ParameterizedType) slType.getClass().getGenericInterfaces()[0])
						.getActualTypeArguments()[0];
			} catch (Exception e) {
				LogUtil.e(TAG, e, "获取泛型的异常:\n 参数:" + jsonStr);
				return null;
			}
		}
		// A null slType parses the JSON into a Map.
		if (respClass == null) {
			respClass = Map.class;
		}
		return jsonToJaveBean(jsonStr, respClass);
	}

	public static String javaBeanToJson(Object object) {
		String json = null;
		// A null object is written as the text NULL rather than as JSON null.
		if (object == null) {
			json = "NULL";
		} else {
			ObjectMapper objectMapper = new ObjectMapper();
			// 设置格式化内容
			objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
			try {
				json = objectMapper.writeValueAsString(object);
			} catch (Exception e) {
				LogUtil.e(TAG, e, "JavaBean转换为json字符串异常:\n 参数:" + object.toString());
			}
		}
		return json;
	}

	/**
	 * 转成集合对象
	 * 
	 * @param json
	 * @param _class
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static List jsonToJaveListBean(String json, @SuppressWarnings("rawtypes") Class _class) {
		ObjectMapper mapper = new ObjectMapper();
		List list = null;
		try {

			// Builds List<_class> so each element is bound to _class. This mapper keeps Jackson's
			// defaults, so an unknown field makes the read fail and null is returned.
			JavaType t = mapper.getTypeFactory().constructParametricType(List.class, _class);
			list = mapper.readValue(json, t);
		} catch (Exception e) {
			LogUtil.e(TAG, e, "json字符串转换为JavaBean异常:\n 参数:" + json);
		}
		return list;
	}

}
