/*
 * Holds one picture path for a returned item. It has only a getter, so picUrl stays null unless
 * code outside this class fills it.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 退货单商品图片
 * @Title: FileNameBean.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class FileNameBean {

	/**
	 * 图片路径
	 */
	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}
}
