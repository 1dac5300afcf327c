package com.torvodor.fpf.proto.notif.response;

import com.lib.proto.YoopResponse;

/**
 * 更新单个推送提醒消息状态为已读
 */
public class UpdateSingleNotifStatusResponse extends YoopResponse {
	
}
