/*
 * Holds one listed item's data, including two prices kept as nullable Double that the getters
 * return as formatted text rather than numbers. All other getters return fields unchanged, and
 * each object has its own formatter instance.
 */
package com.torvodor.yoop.zdb.common.model;

import java.text.DecimalFormat;

public class HotGoodValues {

	private String picUrl;
	private int picVersion;
	private boolean isco;
	private int goodsId;
	private String goodsName;
	private String venderName;
	private int venderId;
	private String spec;
	private String bulkUnit;
	private Double bulkPrice;
	private String packUnit;
	private Double packPrice; 
	private int packUnitQty;
	private int minOrderQty;
	private Boolean isConOrg;
	private int saleQty;
	private boolean isprom;//是否促销商品
	private int salePack;
	/**
	 * Marked transient so Java serialization, and Gson by default, skip it; the pattern groups
	 * thousands and fixes two decimals, e.g. 1234.5 gives "1,234.50" with the default locale's
	 * symbols.
	 */
	private transient DecimalFormat df = new DecimalFormat("#,##0.00");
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
	public boolean isIsco() {
		return isco;
	}
	public void setIsco(boolean isco) {
		this.isco = isco;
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
	public String getVenderName() {
		return venderName;
	}
	public void setVenderName(String venderName) {
		this.venderName = venderName;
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
	public String getBulkUnit() {
		return bulkUnit;
	}
	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}
	/**
	 * Rounds half-even, so 1.125 becomes "1.12"; a null bulkPrice makes format throw
	 * IllegalArgumentException, so set the price first.
	 */
	public String getBulkPrice() {
		return df.format(bulkPrice);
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
	/**
	 * Same formatting and null rule as getBulkPrice.
	 */
	public String getPackPrice() {
		return df.format(packPrice);
	}
	public void setPackPrice(Double packPrice) {
		this.packPrice = packPrice;
	}
	public int getPackUnitQty() {
		return packUnitQty;
	}
	public void setPackUnitQty(int packUnitQty) {
		this.packUnitQty = packUnitQty;
	}
	public int getMinOrderQty() {
		return minOrderQty;
	}
	public void setMinOrderQty(int minOrderQty) {
		this.minOrderQty = minOrderQty;
	}
	/**
	 * Boxed, so it returns null when never set, unlike the boolean fields, which default to false.
	 */
	public Boolean getIsConOrg() {
		return isConOrg;
	}
	public void setIsConOrg(Boolean isConOrg) {
		this.isConOrg = isConOrg;
	}
	public int getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(int saleQty) {
		this.saleQty = saleQty;
	}
	public boolean isIsprom() {
		return isprom;
	}
	public void setIsprom(boolean isprom) {
		this.isprom = isprom;
	}
	public int getSalePack() {
		return salePack;
	}
	public void setSalePack(int salePack) {
		this.salePack = salePack;
	}

}
