/*
 * Goods record cached per store. It holds the supplier, name, spec, picture, bulk and pack units
 * and prices, minimum order, promotion type, cooperation flag, last bulk price paid and category
 * name. Its shape suits DbUtils, which maps it to a table named GeneralValue with one column per
 * field. The int id becomes the autoincrement key, skipped on save and filled on load. Prices are
 * boxed Doubles, so a missing price stays null through save and load, while the int and boolean
 * fields fall back to 0 and false.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 一般商品对象
 * @Title: GeneralValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class GeneralValue {

	/**
	 * 数据库自增主键
	 */
	private int id;
	/**
	 * 门店ID, 本地缓存按此查询
	 */
	private int eid;
	/**
	 * 供应商ID
	 */
	private int venderId;
	/**
	 * 供应商名称
	 */
	private String venderName;
	/**
	 * 商品ID
	 */
	private int goodsId;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 包装规格
	 */
	private String spec;
	/**
	 * 图片
	 */
	private String picUrl;
	/**
	 * 图片版本号
	 */
	private int picVersion;
	/**
	 * 散装单位
	 */
	private String bulkUnit;
	/**
	 * 散价
	 */
	private Double bulkPrice;
	/**
	 * 包装单位
	 */
	private String packUnit;
	/**
	 * 件价
	 */
	private Double packPrice;
	/**
	 * 起订量
	 */
	private int minOrderQty;
	/**
	 * 促销类型: 3 促销, 4 新品
	 */
	private int isprom;
	/**
	 * 是否合作供应商
	 */
	private boolean isco;
	/**
	 * 上次购买散价
	 */
	private Double lastBulkPrice;
	/**
	 * 品类
	 */
	private String catName;

	/**
	 * eid has only a setter here; rows saved without it carry 0, and a lookup filtered on a real
	 * eid will not return them.
	 */
	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getVenderId() {
		return venderId;
	}

	public void setVenderId(int venderId) {
		this.venderId = venderId;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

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

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * picVersion has no getter here, but DbUtils still reads it by reflection, so it is stored
	 * with the row.
	 */
	public void setPicVersion(int picVersion) {
		this.picVersion = picVersion;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}

	/**
	 * May return null; unboxing it straight into a double throws a NullPointerException.
	 */
	public Double getBulkPrice() {
		return bulkPrice;
	}

	public void setBulkPrice(Double bulkPrice) {
		this.bulkPrice = bulkPrice;
	}

	public String getPackUnit() {
		return packUnit;
	}

	public void setPackUnit(String packUnit) {
		this.packUnit = packUnit;
	}

	public Double getPackPrice() {
		return packPrice;
	}

	public void setPackPrice(Double packPrice) {
		this.packPrice = packPrice;
	}

	public int getMinOrderQty() {
		return minOrderQty;
	}

	public void setMinOrderQty(int minOrderQty) {
		this.minOrderQty = minOrderQty;
	}

	public int getIsprom() {
		return isprom;
	}

	public void setIsprom(int isprom) {
		this.isprom = isprom;
	}

	/**
	 * DbUtils stores this as 1 or 0 and reads back true for any nonzero value.
	 */
	public boolean isIsco() {
		return isco;
	}

	public void setIsco(boolean isco) {
		this.isco = isco;
	}

	/**
	 * Null when no value was set; check before doing arithmetic with it.
	 */
	public Double getLastBulkPrice() {
		return lastBulkPrice;
	}

	public void setLastBulkPrice(Double lastBulkPrice) {
		this.lastBulkPrice = lastBulkPrice;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
}
