/*
 * Request to delete one notification, naming it by its long objectId and identified by a fixed
 * message id.
 */
package com.torvodor.fpf.proto.notif.request;

import com.lib.proto.YoopRequest;

/**
 * 删除单个推送提醒信息
 */
public class DelSingleNotificationRequest extends YoopRequest {
	private long objectId;

	@Override
	public String getMsgId() {
		return "deletesinglenotif";
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
}
