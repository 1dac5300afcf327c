/*
 * Describes one returned item line as a bean. Every field is private and exposed through a getter
 * and setter pair that only stores or returns the value. The class extends BaseBean from the
 * request package rather than BaseResult. Its fields largely match the return details item, with
 * packQtry in place of packQty.
 */
package com.torvodor.freshorder.analysis.result;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * The Double fields stay null until their setters run, and the int fields read 0.
 */
public class ReturnOrderDetailsBean extends BaseBean {
    /**
     * 退货数量
     */
    private int bulkQty;
    /**
     * 定货单位
     */
    private String bulkUnit;
    /**
     * 退货单笔金额
     */
    private Double bulkPrice;
    /**
     * 包装单位
     */
    private String packUnit;
    /**
     * 包装规格
     */
    private String packSpec;
    /**
     * 包装单价
     */
    private Double packPrice;
    /**
     * 商品总个数
     */
    private int packQtry;
    /**
     * 退货总金额
     */
    private Double retValue;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 标注
     */
    private String notes;
    /**
     * 供应商产品图片地址
     */
    private String picUrl;
    /**
     * 供应商产品图片版本
     */
    private int picVersion;
    /**
     * 包装数量
     */
    private int salePack;

    /**
     * Returns the stored path unchanged; no default or prefix is applied.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Reads 0 when never set.
     */
    public int getPicVersion() {
        return picVersion;
    }

    public void setPicVersion(int picVersion) {
        this.picVersion = picVersion;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackSpec() {
        return packSpec;
    }

    public void setPackSpec(String packSpec) {
        this.packSpec = packSpec;
    }

    /**
     * Boxed value that is null until set, so guard it before arithmetic; unboxing null throws
     * NullPointerException.
     */
    public Double getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(Double bulkPrice) {
        this.bulkPrice = bulkPrice;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a real zero quantity.
     */
    public int getBulkQty() {
        return bulkQty;
    }

    public void setBulkQty(int bulkQty) {
        this.bulkQty = bulkQty;
    }

    public String getBulkUnit() {
        return bulkUnit;
    }

    public void setBulkUnit(String bulkUnit) {
        this.bulkUnit = bulkUnit;
    }

    /**
     * Boxed value that is null until set; check it before unboxing.
     */
    public Double getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(Double packPrice) {
        this.packPrice = packPrice;
    }

    /**
     * Returns the total item count field, kept separate from salePack; it reads 0 when unset.
     */
    public int getPackQtry() {
        return packQtry;
    }

    public void setPackQtry(int packQtry) {
        this.packQtry = packQtry;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public int getSalePack() {
        return salePack;
    }

    public void setSalePack(int salePack) {
        this.salePack = salePack;
    }

    /**
     * Returns null if setRetValue was never called; unboxing that into a double throws
     * NullPointerException.
     */
    public Double getRetValue() {
        return retValue;
    }

    public void setRetValue(Double retValue) {
        this.retValue = retValue;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


}
