/*
 * Validates and converts strings. Mobile, landline and email checks are local regexes, while
 * integer, Chinese-count and double conversion delegate to the fpf library's StringUtil, written
 * with its full package because the class names clash.
 */
package com.torvodor.freshorder.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 字符串校验及转换
 */
public class StringUtil {

	/**
	 * 为null或只含空白
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 整数(可带负号)
	 */
	public static boolean isInteger(String str) {
		return com.torvodor.fpf.util.StringUtil.isInteger(str);
	}

	/**
	 * 手机号:1开头的11位数字
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/**
	 * 固定电话(可带区号及分机号)或手机号
	 */
	public static boolean isTelNO(String tel) {
		// Example: 010-12345678-123 matches as area code, number and extension; an area code must
		// start with 0.
		return tel != null && (isMobileNO(tel) || Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", tel));
	}

	public static boolean isEmail(String email) {
		// At least one dot is required after the @, so a@b alone fails.
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 中文字符个数
	 */
	public static int getZHCount(String str) {
		return com.torvodor.fpf.util.StringUtil.getZHCount(str);
	}

	/**
	 * 转为Double,不能转换时返回默认值
	 */
	public static Double strToDobule(String str, Double defVal) {
		return com.torvodor.fpf.util.StringUtil.strToDobule(str, defVal);
	}

	/**
	 * URL解码,charset为null时用UTF-8;解码失败返回原串
	 */
	public static String getDecodeVal(String str, String charset) {
		try {
			return URLDecoder.decode(str, charset == null ? "UTF-8" : charset);
		} catch (UnsupportedEncodingException e) {
			// Both an unknown charset and malformed % escapes return the input unchanged.
			return str;
		} catch (IllegalArgumentException e) {
			return str;
		}
	}
}
