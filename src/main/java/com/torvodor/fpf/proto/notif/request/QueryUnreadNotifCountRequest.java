/*
 * Asks for the unread notification count, carrying a type string that stays null unless set.
 */
package com.torvodor.fpf.proto.notif.request;

import com.lib.proto.YoopRequest;

/**
 * 查询未读消息条数
 */
public class QueryUnreadNotifCountRequest extends YoopRequest {
	private String type;

	@Override
	public String getMsgId() {
		return "queryunreadnotifcount";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
