/*
 * Carries one page of orders in a second shape: rows holds MicOrderDTO entries with a goodsItems
 * list of MicOrderGoodsDTO lines that include ids, names, prices and quantities. Paging fields are
 * inherited from YoopPageResponse, while rows is kept in this class's own field through overridden
 * accessors. The nested classes share their names with those in QueryMicOrderListResponse but are
 * separate types, so code that uses both must qualify them with the outer class.
 */
package com.torvodor.micromall.proto.wsc.order.response;

import com.lib.proto.YoopPageResponse;

import java.util.List;

/**
 * 查询订单列表
 */

public class QueryMicOrderResponse extends YoopPageResponse {

    /**
     * Null until setRows runs; it holds the caller's list reference rather than a copy.
     */
    private List<MicOrderDTO> rows;

    /**
     * Declared with a raw List, so elements are not type-checked, and each row must be cast to
     * this class's MicOrderDTO when it is read.
     */
    @Override
    public List getRows() {
        return rows;
    }

    @Override
    public void setRows(List rows) {
        this.rows = rows;
    }

    /**
     * Unlike the list response's MicOrderDTO, it has no status, pay status or mobile phone fields
     * and names its goods list goodsItems, so code moving between the two shapes must map the
     * fields by hand.
     */
    public static class MicOrderDTO {

        //修改日期
        private String editDate;
        //订单商品
        private List<MicOrderGoodsDTO> goodsItems;
        /**
         * Held as an int with no comment or checks here; callers interpret its values, and an
         * unset field reads 0.
         */
        private int payment;
        //订单号
        private long sheetId;
        //供应商id
        private int venderId;
        //供应商
        private String venderName;

        public String getEditDate() {
            return editDate;
        }

        public List<MicOrderGoodsDTO> getGoodsItems() {
            return goodsItems;
        }

        public int getPayment() {
            return payment;
        }

        public long getSheetId() {
            return sheetId;
        }

        public int getVenderId() {
            return venderId;
        }

        public String getVenderName() {
            return venderName;
        }

        public void setEditDate(String editDate) {
            this.editDate = editDate;
        }

        public void setGoodsItems(List<MicOrderGoodsDTO> goodsItems) {
            this.goodsItems = goodsItems;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public void setSheetId(long sheetId) {
            this.sheetId = sheetId;
        }

        public void setVenderId(int venderId) {
            this.venderId = venderId;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }

    }

    /**
     * One goods line of an order; values are stored as given, and unset numeric fields keep their
     * 0 or 0.0 defaults.
     */
    public static class MicOrderGoodsDTO {

        //单包数量
        private int bulkQty;
        private String bulkSpec;
        private String bulkUnit;
        private int buyLimitQty;
        //商品id
        private int goodsId;
        //商品名称
        private String goodsName;
        /**
         * This line type stores payPrice, while the goods line of the details response stores
         * payValue, so mapping between them has to rename the field.
         */
        private double payPrice;
        //图片
        private String picUrl;
        private int picVersion;
        //商品单价
        private double promPrice;
        private double rebateValue;
        //订单id
        private long refSheetId;
        private int remainQty;
        /**
         * saleFlag exists only on this goods type; it is a plain int with no checks, and its
         * meaning is left to callers.
         */
        private int saleFlag;

        public int getBulkQty() {
            return bulkQty;
        }

        public String getBulkSpec() {
            return bulkSpec;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public int getBuyLimitQty() {
            return buyLimitQty;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicVersion() {
            return picVersion;
        }

        public double getPromPrice() {
            return promPrice;
        }

        public double getRebateValue() {
            return rebateValue;
        }

        public long getRefSheetId() {
            return refSheetId;
        }

        public int getRemainQty() {
            return remainQty;
        }

        public int getSaleFlag() {
            return saleFlag;
        }

        public void setBulkQty(int bulkQty) {
            this.bulkQty = bulkQty;
        }

        public void setBulkSpec(String bulkSpec) {
            this.bulkSpec = bulkSpec;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public void setBuyLimitQty(int buyLimitQty) {
            this.buyLimitQty = buyLimitQty;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicVersion(int picVersion) {
            this.picVersion = picVersion;
        }

        public void setPromPrice(double promPrice) {
            this.promPrice = promPrice;
        }

        public void setRebateValue(double rebateValue) {
            this.rebateValue = rebateValue;
        }

        public void setRefSheetId(long refSheetId) {
            this.refSheetId = refSheetId;
        }

        public void setRemainQty(int remainQty) {
            this.remainQty = remainQty;
        }

        public void setSaleFlag(int saleFlag) {
            this.saleFlag = saleFlag;
        }
    }
}
