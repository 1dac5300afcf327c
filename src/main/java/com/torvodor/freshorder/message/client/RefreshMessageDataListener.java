package com.torvodor.freshorder.message.client;

/**
 * 消息数据刷新监听: 消息设置界面清空消息后通知消息列表重新加载
 */
public interface RefreshMessageDataListener {

	/** 重新加载消息列表 */
	void refreshData();
}
