/*
 * Holds the order list. venders has one entry per supplier order with its number, amount, date,
 * status and supplier name, and each entry keeps picture data for its items. All lists start empty
 * rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询订单
 *
 */

public class OrderResponse extends BaseResult {
    public List<OrderCovendersInfo> venders = new ArrayList<OrderCovendersInfo>();

    /**
     * purValue is a boxed Double and stays null when not set.
     */
    public static class OrderCovendersInfo {
        /** 编号索引ID */
        public long sheetId;
        /** 订单金额 */
        public Double purValue;
        /** 订货时间 */
        public String billDt;
        /** 订单状态 */
        public int status;
        /** 供应商名称 */
        public String venderName;

        /**
         * Holds only picture path and version per item, not names or quantities.
         */
        public List<OrderImgUrl> items = new ArrayList<OrderImgUrl>();
    }

    /**
     * Fields are private and reached only through the accessors below.
     */
    public static class OrderImgUrl {
        /** 供应商产品图片地址 */
        private String picUrl;
        /** 供应商产品图片版本 */
        private int picVersion;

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
    }
}
