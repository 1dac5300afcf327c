package com.torvodor.fpf.proto.notif.response;

import com.lib.proto.YoopResponse;

/**
 * 删除单个推送提醒信息
 */
public class DelSingleNotificationResponse extends YoopResponse {
	
}
