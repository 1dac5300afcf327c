/*
 * Request body for a password change. It names the user by eid and userId and carries the old and
 * new passwords as given, with no check on length or on whether the two differ.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 修改密码
 * @Title: ChangePasswordValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class ChangePasswordValue extends BaseBean {

	private int eid;
	private int userId;
	/**
	 * 原密码
	 */
	private String password;
	/**
	 * 新密码
	 */
	private String newPwd;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
