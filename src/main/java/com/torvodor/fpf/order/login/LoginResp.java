/*
 * Login reply that adds the signed-in user, readable only through a getter.
 */
package com.torvodor.fpf.order.login;

import com.torvodor.fpf.common.BaseResp;
import com.torvodor.sys.entity.SysUser;

/***
 * 登录响应
 * 
 */
public class LoginResp extends BaseResp {
	/**
	 * 登录成功的用户
	 */
	private SysUser sysUser;

	public SysUser getSysUser() {
		return sysUser;
	}

}
