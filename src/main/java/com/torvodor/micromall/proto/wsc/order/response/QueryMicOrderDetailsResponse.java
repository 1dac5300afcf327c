/*
 * Carries the detail view of a single order: the response wraps one MicOrderDetailsDTO, which
 * holds order-level fields and a list of MicOrderDetailsGoodsDTO lines. Data flows only through
 * setters and getters, and nothing here computes, checks or links values, so order-level payValue
 * and rebateValue are not derived from the item lines. Callers read getOrder first, then getItems
 * on it to reach the goods.
 */
package com.torvodor.micromall.proto.wsc.order.response;

import com.lib.proto.YoopResponse;

import java.util.List;

public class QueryMicOrderDetailsResponse extends YoopResponse {

    /**
     * Null until setOrder is called, so a response built without an order yields null from
     * getOrder, and a chained getItems call would throw a NullPointerException.
     */
    private MicOrderDetailsDTO order;

    /**
     * Static nested, so instances exist independently of any QueryMicOrderDetailsResponse and can
     * be built first and then attached with setOrder.
     */
    public static class MicOrderDetailsDTO {

        //送货日期
        private String deliveryDate;
        //编辑日期
        private String editDate;
        //商品类型数
        private int goodsTypes;
        //商品
        private List<MicOrderDetailsGoodsDTO> items;
        //手机号
        private String mobilePhone;
        //支付状态
        private int payStatus;
        //支付金额
        private double payValue;
        //返利值
        private double rebateValue;
        //订单号
        private long sheetId;
        //订单状态
        private int status;
        //供应商id
        private int venderId;
        //供应商名字
        private String venderName;

        /**
         * Delivery and edit dates are kept as raw strings, so no format is checked or parsed here;
         * whatever text the setter received is returned unchanged.
         */
        public String getDeliveryDate() {
            return deliveryDate;
        }

        public String getEditDate() {
            return editDate;
        }

        public int getGoodsTypes() {
            return goodsTypes;
        }

        /**
         * Returns the stored list reference itself, or null if setItems was never called; edits
         * made through it change this order's items directly.
         */
        public List<MicOrderDetailsGoodsDTO> getItems() {
            return items;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getPayStatus() {
            return payStatus;
        }

        /**
         * The order-level payValue and rebateValue are independent doubles, not sums of the item
         * lines, so updating an item does not change them.
         */
        public double getPayValue() {
            return payValue;
        }

        public double getRebateValue() {
            return rebateValue;
        }

        public long getSheetId() {
            return sheetId;
        }

        public int getStatus() {
            return status;
        }

        public int getVenderId() {
            return venderId;
        }

        public String getVenderName() {
            return venderName;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setEditDate(String editDate) {
            this.editDate = editDate;
        }

        public void setGoodsTypes(int goodsTypes) {
            this.goodsTypes = goodsTypes;
        }

        public void setItems(List<MicOrderDetailsGoodsDTO> items) {
            this.items = items;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayValue(double payValue) {
            this.payValue = payValue;
        }

        public void setRebateValue(double rebateValue) {
            this.rebateValue = rebateValue;
        }

        public void setSheetId(long sheetId) {
            this.sheetId = sheetId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVenderId(int venderId) {
            this.venderId = venderId;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }
    }

    /**
     * Describes one goods line of the order; like the outer DTO it only holds values, and its int
     * and double fields default to 0 and 0.0 when unset.
     */
    public static class MicOrderDetailsGoodsDTO {

        //单小包数量
        private int bulkQty;
        //包规格
        private String bulkSpec;
        //单包单位
        private String bulkUnit;
        //购买限制
        private int buyLimitQty;
        //商品id
        private int goodsId;
        //商品名称
        private String goodsName;
        //支付金额
        private double payValue;
        //商品图片url
        private String picUrl;
        //图片版本
        private int picVersion;
        //单价
        private double promPrice;
        //返利值
        private double rebateValue;
        //订单id
        private long refSheetId;
        //剩余数量
        private int remainQty;

        /**
         * bulkQty, bulkSpec and bulkUnit are stored separately, so nothing here keeps the numeric
         * quantity consistent with the spec text.
         */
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

        public double getPayValue() {
            return payValue;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicVersion() {
            return picVersion;
        }

        /**
         * promPrice and payValue are separate doubles; payValue is not computed here from the unit
         * price and any quantity.
         */
        public double getPromPrice() {
            return promPrice;
        }

        public double getRebateValue() {
            return rebateValue;
        }

        /**
         * refSheetId is set on its own for each line; nothing here checks that it matches the
         * sheetId of the MicOrderDetailsDTO that lists this line.
         */
        public long getRefSheetId() {
            return refSheetId;
        }

        /**
         * remainQty and buyLimitQty are plain ints with no bounds checks, so negative or zero
         * values pass through unchanged.
         */
        public int getRemainQty() {
            return remainQty;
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

        public void setPayValue(double payValue) {
            this.payValue = payValue;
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
    }

    public MicOrderDetailsDTO getOrder() {
        return order;
    }

    public void setOrder(MicOrderDetailsDTO order) {
        this.order = order;
    }
}
