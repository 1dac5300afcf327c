package com.torvodor.fpf.proto.notif.response;

import com.lib.proto.YoopResponse;

/**
 * 更新未读消息为已读状态
 */
public class UpdateNotificationALLStatusResponse extends YoopResponse {
	
}
