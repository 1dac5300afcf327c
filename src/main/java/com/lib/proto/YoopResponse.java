/*
 * Base for protocol replies that carry a return code and message. isSuccess compares the code to
 * 0, so a code that was never set also counts as success.
 */
package com.lib.proto;

/**
 * 协议响应的基类
 * 
 * retCode : 返回码, 0为成功
 * message : 返回信息
 */
public class YoopResponse extends YoopMessage {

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

	/**
	 * 是否成功: 返回码为0
	 */
	public boolean isSuccess() {
		return retCode == 0;
	}
}
