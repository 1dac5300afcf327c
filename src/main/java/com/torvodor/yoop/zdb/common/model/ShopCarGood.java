/*
 * Holds one shopping-cart line: item details, pack and bulk prices and quantities, promotion data,
 * and per-line state such as selection and totals. Most getters return fields unchanged;
 * getBrandName and getMinOrderQty substitute "" and 0 for null. isChecked, totalVal and
 * beforeDiscTotalVal start at true, 0.0 and 0.0 rather than null. Nothing here computes totals;
 * the setters store whatever is passed.
 */
package com.torvodor.yoop.zdb.common.model;

import java.util.List;

/**
 * 购物车 对象属性
 * @Title: ShopCarGood.java
 *
 */
public class ShopCarGood {
    private String picUrl;
    private int picVersion;
    private String brandName;
    private Integer goodsId;
    private String goodsName;
    private String spec;
    private Double packPrice;
    private Double bulkPrice;
    /**
     * Quantities are Double, so fractional amounts can be stored; both are null until set.
     */
    private Double packQty;
    private Double bulkQty;
    /**
     * A single promotion id and title, held alongside the promotions list; they are set
     * independently, and nothing here keeps them in step.
     */
    private Integer promId;
    private String promTitle;
    private Integer packUnitQty;
    private String packUnit;
    private String bulkUnit;
    /**
     * Boxed and may be null; getMinOrderQty reports null as 0.
     */
    private Integer minOrderQty;
    private String promNotes;
    // 判断该商品是否被选中
    private Boolean isChecked = true;
    // 该商品的总金额
    private Double totalVal = 0.0;
    // 该商品参与促销前的总金额
    private Double beforeDiscTotalVal = 0.0;
    // 该商品的促销活动信息集合
    private List<PromotionValue> promotions;
    /**
     * Plain int with no validation; it stays 0 when nothing is set, which matches the documented 0
     * meaning.
     */
    private int salePack;// 2:规范大包 3:不规则大包。4:规范小包。5:不规则小包。6:散称。0或1无sale_unit
    private String preferNotes;
    // 品类
    private String catName;
    // 上次购买大包零售价
    private Double lastPackPrice;
    // 上次购买散称零售价
    private Double lastBulkPrice;
    /**
     * 订单商品备注
     */
    private String notes;
    /**
     * 商品状态，1正常，2停供，3下架
     */
    private int status;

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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Double getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(Double packPrice) {
        this.packPrice = packPrice;
    }

    public Double getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(Double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public Double getPackQty() {
        return packQty;
    }

    public void setPackQty(Double packQty) {
        this.packQty = packQty;
    }

    public Double getBulkQty() {
        return bulkQty;
    }

    public void setBulkQty(Double bulkQty) {
        this.bulkQty = bulkQty;
    }

    public Integer getPromId() {
        return promId;
    }

    public void setPromId(Integer promId) {
        this.promId = promId;
    }

    public String getPromTitle() {
        return promTitle;
    }

    public void setPromTitle(String promTitle) {
        this.promTitle = promTitle;
    }

    public String getBrandName() {
        // Null becomes "", so callers can display or concatenate the name without a null check;
        // setBrandName(null) still stores null.
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Starts at 0.0, but after setTotalVal(null) this getter returns null.
     */
    public Double getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(Double totalVal) {
        this.totalVal = totalVal;
    }

    /**
     * Defaults to true, so a newly built line counts as selected until setIsChecked(false) is
     * called.
     */
    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Integer getPackUnitQty() {
        return packUnitQty;
    }

    public void setPackUnitQty(Integer packUnitQty) {
        this.packUnitQty = packUnitQty;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }


    public String getBulkUnit() {
        return bulkUnit;
    }

    public void setBulkUnit(String bulkUnit) {
        this.bulkUnit = bulkUnit;
    }

    public Integer getMinOrderQty() {
        // e.g. null gives 0 and 12 gives 12; the field itself keeps null, so only this getter
        // hides it.
        return minOrderQty == null ? 0 : minOrderQty;
    }

    public void setMinOrderQty(Integer minOrderQty) {
        this.minOrderQty = minOrderQty;
    }

    public String getPromNotes() {
        return promNotes;
    }

    public void setPromNotes(String promNotes) {
        this.promNotes = promNotes;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this line; null until
     * setPromotions is called.
     */
    public List<PromotionValue> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionValue> promotions) {
        this.promotions = promotions;
    }

    /**
     * Starts at 0.0 like totalVal and follows the same null rule.
     */
    public Double getBeforeDiscTotalVal() {
        return beforeDiscTotalVal;
    }

    public void setBeforeDiscTotalVal(Double beforeDiscTotalVal) {
        this.beforeDiscTotalVal = beforeDiscTotalVal;
    }

    public int getSalePack() {
        return salePack;
    }

    public void setSalePack(int salePack) {
        this.salePack = salePack;
    }

    public String getPreferNotes() {
        return preferNotes;
    }

    public void setPreferNotes(String preferNotes) {
        this.preferNotes = preferNotes;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Last-order prices are boxed and null when never set, so unboxing them needs a null check.
     */
    public Double getLastPackPrice() {
        return lastPackPrice;
    }

    public void setLastPackPrice(Double lastPackPrice) {
        this.lastPackPrice = lastPackPrice;
    }

    public Double getLastBulkPrice() {
        return lastBulkPrice;
    }

    public void setLastBulkPrice(Double lastBulkPrice) {
        this.lastBulkPrice = lastBulkPrice;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * An int with no range check, so values outside the documented 1 to 3 are stored as given.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
