/*
 * Carries a supplier's name, contact and phone together with the goods lines of an order for a
 * return. The items list starts empty rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单退货详情
 *
 */

public class OrderReturnResult extends BaseResult {
    public String venderName;
    public String contact;
    public String contactMobile;
    /**
     * Starts empty rather than null.
     */
    public List<OrderReturnInfo> items = new ArrayList<OrderReturnInfo>();

    /**
     * Prices and payValue are boxed Doubles that stay null when unset, while the int quantities
     * read 0.
     */
    public static class OrderReturnInfo {
        public String goodsName;
        public String spec;
        public Double payValue;
        public int goodsId;
        public int packQty;
        public int packUnitQty;
        public String packUnit;
        public Double bulkPrice;
        public int bulkQty;
        public String bulkUnit;
        /**
         * The picture fields are private and reached only through the accessors below, unlike the
         * public fields around them.
         */
        private String picUrl;
        private int picVersion;
        public Double packPrice;

        public int salePack;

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
