/*
 * Internal system exception carrying a message, a cause or both, passed straight to BaseException.
 */
package com.torvodor.fpf.exception;

/**
 * 系统内部异常
 * 
 * */
public class SysException extends BaseException {

	public SysException(String message) {
		super(message);
	}

	public SysException(Exception ex) {
		super(ex);
	}

	public SysException(String message, Exception ex) {
		super(message, ex);
	}
}
