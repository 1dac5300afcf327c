/*
 * Describes one return. Header fields cover the return sheet, its supplier, dates, amount and
 * contact, followed by a list of returned item lines. Unlike most result types here, this class
 * does not extend BaseResult, so it inherits none of its fields.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单退货详情
 *
 */

public class OrderReturnDetailsResult {

    public long sheetId;
    public String venderName;
    public int status;
    public String retDate;
    public String editDate;
    public long refSheetId;
    public int venderId;
    /**
     * Total return amount. It is boxed and null when not set.
     */
    public Double retValue;
    public String address;
    public String contactMobile;
    /**
     * Starts empty rather than null.
     */
    public List<OrderReturnDetailsInfo> items = new ArrayList<OrderReturnDetailsInfo>();

    /**
     * Item fields are public except the picture fields, which go through the accessors below.
     */
    public static class OrderReturnDetailsInfo {
        public String goodsName;
        public String packSpec;
        public Double bulkPrice;
        public int bulkQty;
        public String bulkUnit;
        public int packQty;
        public Double packPrice;
        public String packUnit;
        private String picUrl;
        private int picVersion;
        /**
         * Amount for this line; null when not set.
         */
        public Double retValue;
        public int salePack;
        public String notes;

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
