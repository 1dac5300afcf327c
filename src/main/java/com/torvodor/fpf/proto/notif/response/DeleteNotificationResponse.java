package com.torvodor.fpf.proto.notif.response;

import com.lib.proto.YoopResponse;

/**
 * 清空推送提醒消息列表接口
 */
public class DeleteNotificationResponse extends YoopResponse {
	
}
