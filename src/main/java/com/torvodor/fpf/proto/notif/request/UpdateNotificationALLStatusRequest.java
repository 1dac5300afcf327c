/*
 * Fieldless request whose fixed message id alone asks to mark all notifications read.
 */
package com.torvodor.fpf.proto.notif.request;

import com.lib.proto.YoopRequest;

/**
 * 更新未读消息为已读状态
 */
public class UpdateNotificationALLStatusRequest extends YoopRequest {

	@Override
	public String getMsgId() {
		return "updatenotifallstatus";
	}
}
