/*
 * Base for protocol requests: each subclass names its command through getMsgId, and every request
 * carries an enterprise id and a user id.
 */
package com.lib.proto;

/**
 * 协议请求的基类
 * 
 * eid : 企业(门店)ID
 * userId : 用户ID
 */
public abstract class YoopRequest extends YoopMessage {

	private int eid;
	private int userId;

	/**
	 * 消息ID, 即服务端的 cmd 名称
	 */
	public abstract String getMsgId();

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
