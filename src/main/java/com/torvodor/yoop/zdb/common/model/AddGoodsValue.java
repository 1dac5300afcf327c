/*
 * Request body for adding one goods line to a cart. It names the buyer (eid, userId), the supplier
 * and goods ids, a piece count, a weight and a note. The class has write methods only and no
 * getters, and none of the values are checked.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 添加购物车商品
 * @Title: AddGoodsValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class AddGoodsValue extends BaseBean {

	private int eid;
	private int userId;
	/**
	 * 供应商ID
	 */
	private int venderId;
	private int goodsId;
	/**
	 * 件数
	 */
	private int goodsAmount;
	/**
	 * 重量
	 */
	private double goodsWeight;
	/**
	 * 商品备注
	 */
	private String notes;

	public void Eid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setvenderId(int venderId) {
		this.venderId = venderId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsAmount(int goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setGoodsWeight(double goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
