/*
 * Plain reply holder for a return code and message with no success check of its own; a code that
 * was never set reads as 0.
 */
package com.torvodor.fpf.common;

/***
 * 响应结果基类
 * 
 * retCode : 返回码, 0为成功
 * message : 返回信息
 */
public class BaseResp {

	private int retCode;

	private String message;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
