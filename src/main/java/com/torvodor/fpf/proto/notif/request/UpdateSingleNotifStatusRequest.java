/*
 * Marks one notification as read, naming it by its long objectId; an unset objectId stays 0.
 */
package com.torvodor.fpf.proto.notif.request;

import com.lib.proto.YoopRequest;

/**
 * 更新单个推送提醒消息状态为已读
 */
public class UpdateSingleNotifStatusRequest extends YoopRequest {
	private long objectId;

	@Override
	public String getMsgId() {
		return "updatesinglenotifstatus";
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
}
