/*
 * Unchecked exception for misuse of the program; it carries only a message.
 */
package com.torvodor.fpf.exception;

/**
 * 程序使用错误,如不支持的参数类型
 */
public class AppException extends BaseException {

	public AppException(String message) {
		super(message);
	}
}
