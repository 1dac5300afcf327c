/*
 * One line of an order offered for return. It holds the goods id, name, spec and picture, bulk and
 * pack prices, units and quantities, the number of bulk units in one pack, the amount and sale
 * pack, and the per-line select flag and note the user edits. Each field is a plain getter and
 * setter. Nothing here derives totalBulkQty or payValue from the quantities and prices, so whoever
 * fills the object must keep those figures consistent.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 退货商品对象
 * @Title: OrderReturnValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class OrderReturnValue {

	/**
	 * Identifies the goods line; it is not checked for uniqueness within a return.
	 */
	private int goodsId;
	private String goodsName;
	/**
	 * 包装规格
	 */
	private String spec;
	/**
	 * 散价
	 */
	private double bulkPrice;
	/**
	 * 散数
	 */
	private int bulkQty;
	private String bulkUnit;
	/**
	 * 件价
	 */
	private double packPrice;
	/**
	 * 件数
	 */
	private int packQty;
	private String packUnit;
	/**
	 * 每件的散数
	 */
	private int packUnitQty;
	/**
	 * 金额
	 */
	private double payValue;
	/**
	 * 销售包装
	 */
	private int salePack;
	/**
	 * picUrl and picVersion are plain values, with no loading or cache logic here.
	 */
	private String picUrl;
	private int picVersion;
	/**
	 * 是否选中退货
	 */
	private boolean select;
	/**
	 * 退货备注
	 */
	private String notes;
	/**
	 * 折合散数的订货总数
	 */
	private int totalBulkQty;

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

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public double getBulkPrice() {
		return bulkPrice;
	}

	public void setBulkPrice(double bulkPrice) {
		this.bulkPrice = bulkPrice;
	}

	public int getBulkQty() {
		return bulkQty;
	}

	/**
	 * Bulk count only; whole packs are counted separately in packQty.
	 */
	public void setBulkQty(int bulkQty) {
		this.bulkQty = bulkQty;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}

	public double getPackPrice() {
		return packPrice;
	}

	public void setPackPrice(double packPrice) {
		this.packPrice = packPrice;
	}

	public int getPackQty() {
		return packQty;
	}

	public void setPackQty(int packQty) {
		this.packQty = packQty;
	}

	public String getPackUnit() {
		return packUnit;
	}

	public void setPackUnit(String packUnit) {
		this.packUnit = packUnit;
	}

	public int getPackUnitQty() {
		return packUnitQty;
	}

	/**
	 * Bulk units in one pack; it is stored as given, and zero is not rejected.
	 */
	public void setPackUnitQty(int packUnitQty) {
		this.packUnitQty = packUnitQty;
	}

	public double getPayValue() {
		return payValue;
	}

	/**
	 * Stored as given, not recomputed from the prices and quantities.
	 */
	public void setPayValue(double payValue) {
		this.payValue = payValue;
	}

	public int getSalePack() {
		return salePack;
	}

	public void setSalePack(int salePack) {
		this.salePack = salePack;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getPicVersion() {
		return picVersion;
	}

	public void setPicVersion(int picVersion) {
		this.picVersion = picVersion;
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * Mutable flag that the return screen toggles per line; it starts false.
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getTotalBulkQty() {
		return totalBulkQty;
	}

	/**
	 * Stored as given; this class does not tie it to packQty, packUnitQty or bulkQty.
	 */
	public void setTotalBulkQty(int totalBulkQty) {
		this.totalBulkQty = totalBulkQty;
	}
}
