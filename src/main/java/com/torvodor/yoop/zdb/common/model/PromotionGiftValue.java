/*
 * Gift attached to a promotion: goods id, name, unit and quantity given. The class is read-only,
 * with no setters or constructor arguments.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 促销赠品对象
 * @Title: PromotionGiftValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class PromotionGiftValue {

	/**
	 * 赠品ID
	 */
	private int goodsId;
	/**
	 * 赠品名称
	 */
	private String goodsName;
	/**
	 * 单位
	 */
	private String bulkUnit;
	/**
	 * 赠送数量
	 */
	private int qty;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public int getQty() {
		return qty;
	}
}
