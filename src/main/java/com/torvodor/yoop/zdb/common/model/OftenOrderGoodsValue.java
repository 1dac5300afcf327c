/*
 * Plain bean for a frequently ordered item, holding its current bulk price next to the bulk price
 * of the last order; every accessor passes its field through unchanged.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 常购商品对象
 * @Title: OftenOrderGoodsValue.java
 */
public class OftenOrderGoodsValue {
	/**
	 * 商品ID
	 */
	private int goodsId;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 供应商ID
	 */
	private int venderId;
	/**
	 * 规格
	 */
	private String spec;
	/**
	 * 商品状态(1:正常 、2停供、 3 下架 )
	 */
	private int goodsStatus;
	/**
	 * 批发零售价
	 */
	private Double bulkPrice;
	/**
	 * 上次订单批发零售价
	 */
	private Double lastBulkPrice;

	
	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getVenderId() {
		return venderId;
	}

	public void setVenderId(int venderId) {
		this.venderId = venderId;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getGoodsStatus() {
		return goodsStatus;
	}

	/**
	 * No check limits the value to the codes listed in the field comment.
	 */
	public void setGoodsStatus(int goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	/**
	 * Both prices are boxed and return null when unset, so unboxing them to double throws
	 * NullPointerException; the int fields default to 0 instead.
	 */
	public Double getBulkPrice() {
		return bulkPrice;
	}

	public void setBulkPrice(Double bulkPrice) {
		this.bulkPrice = bulkPrice;
	}

	public Double getLastBulkPrice() {
		return lastBulkPrice;
	}

	public void setLastBulkPrice(Double lastBulkPrice) {
		this.lastBulkPrice = lastBulkPrice;
	}

}
