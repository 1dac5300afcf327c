/*
 * Carries the result of creating delivery orders: one buyer mobile phone for the whole response
 * and a list of per-order summaries, each a DeliverOrderDTO. Every field is plain state set and
 * read through its accessor pair, with no validation or derived values.
 */
package com.torvodor.micromall.proto.wsc.order.response;

import com.lib.proto.YoopResponse;

import java.util.List;

public class CreateDeliveryOrderResponse extends YoopResponse {

    private String mobilePhone;
    /**
     * Stays null until setOrderItems is called; the setter stores the caller's list reference and
     * the getter returns it, so changes made through either side show up in this response.
     */
    private List<DeliverOrderDTO> orderItems;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public List<DeliverOrderDTO> getOrderItems() {
        return orderItems;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOrderItems(List<DeliverOrderDTO> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Static nested so it can be created without an enclosing response; numeric fields left unset
     * keep Java's defaults of 0 and 0.0, so a zero cannot be told apart from a missing value.
     */
    public static class DeliverOrderDTO {
        //类型
        private int goodsTypes;
        //支付状态
        private int payStatus;
        //支付金额
        private double payValue;
        //返利金额
        private double rebateValue;
        //订单单号
        private long sheetId;
        //供应商
        private int venderId;
        //供应商名称
        private String venderName;

        public int getGoodsTypes() {
            return goodsTypes;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public double getPayValue() {
            return payValue;
        }

        public double getRebateValue() {
            return rebateValue;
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

        public void setGoodsTypes(int goodsTypes) {
            this.goodsTypes = goodsTypes;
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

        public void setVenderId(int venderId) {
            this.venderId = venderId;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }
    }
}
