/*
 * Serializable bean for a retail price change on one item: eid, goodsId and bulkPrice, all
 * primitives that default to 0.
 */
package com.torvodor.yoop.zdb.common.model;

import java.io.Serializable;

/**
 * 客户代表修改的零售价格信息对象
 * @Title: ParamValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class ParamValue implements Serializable {
	/**
	 * A fixed UID keeps serialized objects readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private int eid;

	private int goodsId;

	private double bulkPrice;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public double getBulkPrice() {
		return bulkPrice;
	}

	public void setBulkPrice(double bulkPrice) {
		this.bulkPrice = bulkPrice;
	}
}
