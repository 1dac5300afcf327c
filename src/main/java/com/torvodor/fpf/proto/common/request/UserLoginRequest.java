/*
 * Login request whose message id is the fixed command "login". It carries a login name and
 * password on top of the enterprise and user ids.
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

/**
 * 用户登录
 */
public class UserLoginRequest extends YoopRequest {
	/**
	 * 登录名: 手机号或用户名
	 */
	private String loginName;
	private String password;

	@Override
	public String getMsgId() {
		return "login";
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
