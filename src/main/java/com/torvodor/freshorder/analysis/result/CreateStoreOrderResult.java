/*
 * Lists the per-supplier orders produced when a store places an order. The orders list starts
 * empty rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店下单
 *
 */
public class CreateStoreOrderResult extends BaseResult {
    /** 所有供应商的订单信息 */
    public List<CreateStoreOrderInfo> orders = new ArrayList<CreateStoreOrderInfo>();

    /**
     * Same shape as the bill result entry, except the amount is named payValue. It is a Double and
     * stays null until set.
     */
    public static class CreateStoreOrderInfo {
        /** 订单号 */
        public long sheetId;

        /** 订单金额 */
        public Double payValue;

        /** 厂商名称 */
        public String venderName;
    }
}
