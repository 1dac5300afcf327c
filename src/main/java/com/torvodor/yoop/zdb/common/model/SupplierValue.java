/*
 * Supplier summary with a name, goods count and picture path. It has getters only, so the values
 * stay null or 0 unless filled from outside.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 供应商对象
 * @Title: SupplierValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class SupplierValue {

	/**
	 * 供应商名称
	 */
	private String venderName;
	/**
	 * 商品数量
	 */
	private int goodsCount;
	/**
	 * 供应商图片
	 */
	private String picUrl;

	public String getVenderName() {
		return venderName;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
