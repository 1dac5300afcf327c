/*
 * Holds bills waiting for verification. Each bill has an id, a phone number and item lines
 * carrying prices, promotion dates, quantities and amounts. All lists start empty rather than
 * null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取门店促销信息
 *
 */

public class WaitOrderVerifyResult extends BaseResult {
    public List<WaitOrderVerifyInfo> result = new ArrayList<WaitOrderVerifyInfo>();

    /**
     * billId is a boxed Long and stays null when absent.
     */
    public static class WaitOrderVerifyInfo {
        public Long billId;
        public String mobileNo;
        public List<WaitOrderItemInfo> itemList = new ArrayList<WaitOrderItemInfo>();
    }

    /**
     * purQty is a Double, so quantities need not be whole. The begin and end times stay plain
     * strings.
     */
    public static class WaitOrderItemInfo {
        public int itemCode;
        public String itemName;
        public Double salePrice;
        public Double promPrice;
        public int promSource;
        public String beginDT;
        public String endDT;
        public Double purQty;
        public Double consAMT;
        public Double storeAMT;
    }
}
