package com.torvodor.yoop.zdb.common.model;

/**
 * 首页公告消息
 * @Title: MessageValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class MessageValue {

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
