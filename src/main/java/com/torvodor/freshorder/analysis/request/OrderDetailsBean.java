/*
 * Serializable order line with goods identity, pricing, quantities, units and notes. Bulk price,
 * pack price and pay value are set as Double but read back as strings formatted by a transient
 * DecimalFormat. The discount is formatted through CodeUtil.formatNum instead. Because the
 * formatter is transient, readObject must rebuild it after deserialization, or the formatting
 * getters would have no formatter.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.freshorder.util.CodeUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 创建订单对象
 */
public class OrderDetailsBean extends BaseBean implements Serializable {

    private String picUrl;// 图片路径
    private int picVersion;// 图片版本号

    private int goodsId;// 编号
    private String goodsName;// 名称
    private String catName;// 类别名称
    private String spec;// 包装规格
    private Double bulkPrice;// 批发单价（散货）
    private Double packPrice;// 包装单价
    /**
     * Held as double, so bulk quantities may be fractional, while the pack quantity is an int.
     */
    private double bulkQty;// 批发数量（散货）
    private int packQtry;// 包装数量
    private Double payValue;// 付款金额
    private String preferNotes;// 优惠说明
    private String bulkUnit;// 散货单位
    private String packUnit;// 包装单位
    private String notes;// 退货备注

    private Double discValue;// 折扣
    private boolean isprom;
    private double cost;// 成本价

    /**
     * The pattern groups thousands and keeps exactly four decimals, so 1234.5 formats as
     * 1,234.5000 and 0.5 as 0.5000.
     */
    private transient DecimalFormat df = new DecimalFormat("#,##0.0000");

    /**
     * defaultReadObject restores the non-transient fields first; df then comes back null because
     * it is transient, so it is recreated with the same pattern.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        df = new DecimalFormat("#,##0.0000");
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

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Returns the formatted string, not the Double. A null bulkPrice cannot be formatted:
     * DecimalFormat.format throws IllegalArgumentException, so the price must be set before
     * reading.
     */
    public String getBulkPrice() {
        return df.format(bulkPrice);
    }

    public void setBulkPrice(Double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    public String getPackPrice() {
        return df.format(packPrice);
    }

    public void setPackPrice(Double packPrice) {
        this.packPrice = packPrice;
    }

    public double getBulkQty() {
        return bulkQty;
    }

    public void setBulkQty(double bulkQty) {
        this.bulkQty = bulkQty;
    }

    public int getPackQtry() {
        return packQtry;
    }

    public void setPackQtry(int packQtry) {
        this.packQtry = packQtry;
    }

    /**
     * Formatted like the prices: four decimals with grouping, and it throws if payValue was never
     * set.
     */
    public String getPayValue() {
        return df.format(payValue);
    }

    public void setPayValue(Double payValue) {
        this.payValue = payValue;
    }

    public String getPreferNotes() {
        return preferNotes;
    }

    public void setPreferNotes(String preferNotes) {
        this.preferNotes = preferNotes;
    }

    public String getBulkUnit() {
        return bulkUnit;
    }

    public void setBulkUnit(String bulkUnit) {
        this.bulkUnit = bulkUnit;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    /**
     * Uses pattern ###0.00: two decimals and no thousands grouping, unlike the four-decimal
     * grouped prices.
     */
    public String getDiscValue() {
        return CodeUtil.formatNum(discValue, "###0.00");
    }

    public void setDiscValue(Double discValue) {
        this.discValue = discValue;
    }

    /**
     * Named isIsprom, so a property name derived from this getter is isprom.
     */
    public boolean isIsprom() {
        return isprom;
    }

    public void setIsprom(boolean isprom) {
        this.isprom = isprom;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
