/*
 * Holds a request's path, action and HTTP method. The method starts at -1, and this class only
 * reads it.
 */
package com.torvodor.fpf.common;

/***
 * 请求参数基类
 * 
 * url : 请求路径, 非http://开头时拼接服务器根地址
 * active : 后台处理的动作
 * httpMethod : 请求方式, -1时为POST
 */
public class BaseReq {

	private String url;

	private String active;

	private int httpMethod = -1;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public int getHttpMethod() {
		return httpMethod;
	}

}
