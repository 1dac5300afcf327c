/*
 * A receipt detail line holding goods id, name, sales type, accepted unit price, received piece
 * count and accepted weight. The numeric fields use wrapper types, so each starts as null and must
 * be checked before unboxing.
 */
package com.torvodor.freshorder.model;

/**
 * 收货单明细
 *
 */
public class ReceiptDetailValue {
	private Integer goodsId;//	商品编码索引
	private String goodsName;//	商品名称
	private String stype;//	销售类型
	private Double recPrice;//	验收单价
	private Integer recQty;//	实收件数
	private Double recWeight;//	验收重量

	public Integer getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public Double getRecPrice() {
		return recPrice;
	}
	public void setRecPrice(Double recPrice) {
		this.recPrice = recPrice;
	}
	public Integer getRecQty() {
		return recQty;
	}
	public void setRecQty(Integer recQty) {
		this.recQty = recQty;
	}
	public Double getRecWeight() {
		return recWeight;
	}
	public void setRecWeight(Double recWeight) {
		this.recWeight = recWeight;
	}
}
