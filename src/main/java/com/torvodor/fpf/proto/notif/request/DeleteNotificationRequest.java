/*
 * Fieldless request whose fixed message id alone asks to clear all notifications.
 */
package com.torvodor.fpf.proto.notif.request;

import com.lib.proto.YoopRequest;

/**
 * 清空推送提醒消息列表接口
 */
public class DeleteNotificationRequest extends YoopRequest {

	@Override
	public String getMsgId() {
		return "deleteallnotif";
	}
}
