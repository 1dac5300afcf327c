/*
 * Pairs a store eid with a userId to form one user's key. The no-argument constructor leaves both
 * at 0 until the setters fill them in.
 */
package com.torvodor.sys.entity;

/**
 * 系统用户的复合主键
 * 
 * eid : 企业(门店)ID
 * userId : 用户ID
 */
public class SysUserId {

	private int eid;
	private int userId;

	public SysUserId() {
	}

	public SysUserId(int eid, int userId) {
		this.eid = eid;
		this.userId = userId;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
