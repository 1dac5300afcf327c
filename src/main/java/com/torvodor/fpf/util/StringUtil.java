/*
 * String checks and conversions that accept null; the converters return the given default instead
 * of throwing.
 */
package com.torvodor.fpf.util;

import java.util.regex.Pattern;

/**
 * 字符串判断及转换
 */
public class StringUtil {

	/**
	 * 为null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 整数(可带负号)
	 */
	public static boolean isInteger(String str) {
		// Whitespace around the number is ignored; "+5" and an empty string do not match.
		return str != null && Pattern.matches("^-?\\d+$", str.trim());
	}

	/**
	 * 中文字符个数
	 */
	public static int getZHCount(String str) {
		int count = 0;
		for (int i = 0; str != null && i < str.length(); i++) {
			char c = str.charAt(i);
			// Counts only the basic CJK ideograph range from U+4E00 to U+9FA5.
			if (c >= '\u4e00' && c <= '\u9fa5') {
				count++;
			}
		}
		return count;
	}

	/** 转为Integer,不能转换时返回默认值 */
	public static Integer strToInteger(String str, Integer defVal) {
		// Catching Exception covers null input and text that is unparsable or out of range. For
		// example, " 42 " gives 42, while "abc" gives defVal.
		try {
			return Integer.valueOf(str.trim());
		} catch (Exception e) {
			return defVal;
		}
	}

	/** 转为Double,不能转换时返回默认值 */
	public static Double strToDobule(String str, Double defVal) {
		try {
			return Double.valueOf(str.trim());
		} catch (Exception e) {
			return defVal;
		}
	}

	/** 转为Long,不能转换时返回默认值 */
	public static Long strToLong(String str, Long defVal) {
		try {
			return Long.valueOf(str.trim());
		} catch (Exception e) {
			return defVal;
		}
	}
}
