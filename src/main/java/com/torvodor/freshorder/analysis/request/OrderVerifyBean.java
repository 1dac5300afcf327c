package com.torvodor.freshorder.analysis.request;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 确认订单
 */
public class OrderVerifyBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 采购订单号 */
    public long billId;

    /** 商品条款 */
    /** itemCode 商品code deliveryQty 送货数 ... */
    public List<OrderVerifyEntry> orderEntryList = new ArrayList<OrderVerifyEntry>();

    /**
     * deliveryQty is a boxed Double, so an entry that is never set sends null, not 0.
     */
    public static class OrderVerifyEntry {
        /** 订单项标识 */
        public int itemCode;

        /** 送货数量 */
        public Double deliveryQty;
    }

}
