/*
 * Describes order details grouped by supplier. ordervenders holds one entry per supplier order,
 * and each entry holds its item lines. Order-level fields are public, but item fields are private
 * and only picUrl and picVersion have accessors. Code outside this file therefore cannot read the
 * item names, prices or quantities without reflection.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页返回结果
 *
 */

public class OrderDetailsResult extends BaseResult {
    /**
     * Starts empty rather than null.
     */
    public List<OrderCovendersInfo> ordervenders = new ArrayList<OrderCovendersInfo>();

    /**
     * purValue is a primitive double here, so it reads 0.0 when absent, unlike the Double used in
     * the order list response.
     */
    public static class OrderCovendersInfo {
        /**
         * 编号索引ID
         */
        public long sheetId;
        /**
         * 订单金额
         */
        public double purValue;
        /**
         * 订货时间
         */
        public String billDt;
        /**
         * 订单状态
         */
        public int status;
        /**
         * 供应商名称
         */
        public String venderName;
        /**
         * 送货地址
         */
        public String address;
        /**
         * 联系电话
         */
        public String contactMobile;
        /**
         * 标注信息
         */
        public String message;
        /**
         * Item lines of this supplier order; empty until filled.
         */
        public List<OrderDetailItem> items = new ArrayList<OrderDetailItem>();
    }

    /**
     * Only the picture fields have a getter and setter. The other private fields, such as
     * goodsName, prices and quantities, have no accessor in this class.
     */
    public static class OrderDetailItem {
        /**
         * 供应商产品图片地址
         */
        private String picUrl;
        /**
         * 供应商产品图片版本
         */
        private int picVersion;
        /**
         * 商品名称
         */
        private String goodsName;
        /**
         * 商品的包装规格
         */
        private String spec;


        /**
         * 促销标注信息
         */
        private String preferNotes;
        /**
         * 包装数量
         */
        private int packQtry;

        /**
         * 包装单价
         */
        private Double packPrice;

        /**
         * 定货数量
         */
        private int bulkQty;

        /**
         * 定货单价
         */
        private Double bulkPrice;
        /**
         * Line amount. It is private with no accessor and is null when not set.
         */
        private Double purValue;

        /**
         * Returns the stored picture path unchanged; no default is applied.
         */
        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Reads 0 when the version was never set.
         */
        public int getPicVersion() {
            return picVersion;
        }

        public void setPicVersion(int picVersion) {
            this.picVersion = picVersion;
        }


    }

}
