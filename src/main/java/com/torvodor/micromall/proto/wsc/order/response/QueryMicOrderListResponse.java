/*
 * Carries one page of an order list: rows holds MicOrderDTO summaries, each with a list of
 * MicOrderGoodsDTO entries that keep only a picture url and version. Paging fields come from
 * YoopPageResponse, and getRows and setRows override its accessors so that the list lives in this
 * class's own field.
 */
package com.torvodor.micromall.proto.wsc.order.response;

import com.lib.proto.YoopPageResponse;

import java.util.List;

public class QueryMicOrderListResponse extends YoopPageResponse {

    /**
     * Null until setRows is called; the stored reference is the caller's list, not a copy.
     */
    private List<MicOrderDTO> rows;

    /**
     * The override uses a raw List, so the compiler does not check that elements are MicOrderDTO;
     * callers must cast each row when reading it.
     */
    @Override
    public List getRows() {
        return rows;
    }

    /**
     * Accepts any List, so elements of another type are stored without complaint and only fail at
     * the cast when they are read.
     */
    @Override
    public void setRows(List rows) {
        this.rows = rows;
    }

    public static class MicOrderDTO {
        //编辑时间
        private String editDate;
        //商品
        private List<MicOrderGoodsDTO> items;
        //手机号
        private String mobilePhone;
        //支付状态
        private int payStatus;
        //支付金额
        private double payValue;
        //订单号
        private long sheetId;
        //订单状态
        private int status;
        //供应商id
        private int venderId;
        //供应商名字
        private String venderName;

        public String getEditDate() {
            return editDate;
        }

        /**
         * Null when unset, so callers iterating the items must check for null first.
         */
        public List<MicOrderGoodsDTO> getItems() {
            return items;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public double getPayValue() {
            return payValue;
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

        public void setEditDate(String editDate) {
            this.editDate = editDate;
        }

        public void setItems(List<MicOrderGoodsDTO> items) {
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
     * Keeps only picture data per goods entry, a slimmer shape than the goods type in the details
     * response, with no goods id, name or price.
     */
    public static class MicOrderGoodsDTO {
        private String picUrl;
        private int picVersion;

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicVersion() {
            return picVersion;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicVersion(int picVersion) {
            this.picVersion = picVersion;
        }
    }
}
