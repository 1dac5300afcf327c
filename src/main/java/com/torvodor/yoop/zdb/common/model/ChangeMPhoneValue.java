/*
 * Request body for changing a user's mobile number. It names the user by eid and userId and
 * carries the old and new numbers, the SMS code sent to the old number and the code type. Setters
 * only; nothing checks the format of the numbers or the code, or whether the old and new numbers
 * differ.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 修改手机号码
 * @Title: ChangeMPhoneValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class ChangeMPhoneValue extends BaseBean {

	private int eid;
	private int userId;
	/**
	 * 原手机号码
	 */
	private String mobilePhone;
	/**
	 * 新手机号码
	 */
	private String newMobilePhone;
	/**
	 * 发送到原手机的验证码
	 */
	private String smsCode;
	/**
	 * 验证码类型
	 */
	private int reqtype;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNewMobilePhone(String newMobilePhone) {
		this.newMobilePhone = newMobilePhone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setReqtype(int reqtype) {
		this.reqtype = reqtype;
	}
}
