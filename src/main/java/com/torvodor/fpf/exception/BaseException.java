/*
 * Unchecked base exception for the app, built from a message, a cause, or both.
 */
package com.torvodor.fpf.exception;

/**
 * 应用异常的基类
 */
public class BaseException extends RuntimeException {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Exception ex) {
		super(ex);
	}

	public BaseException(String message, Exception ex) {
		super(message, ex);
	}
}
