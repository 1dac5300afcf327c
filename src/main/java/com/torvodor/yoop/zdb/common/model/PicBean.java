/*
 * Holds one picture path for order goods; it has only a getter, so picUrl is null unless set from
 * outside.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 订单商品图片
 * @Title: PicBean.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class PicBean {

	/**
	 * 图片路径
	 */
	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}
}
