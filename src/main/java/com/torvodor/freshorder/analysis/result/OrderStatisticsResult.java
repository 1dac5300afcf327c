/*
 * Holds per-store trade figures as a list. Each item has a prepaid amount, a coupon amount, and
 * the store id and name, and the list starts empty.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单交易状态查询结果
 *
 */
public class OrderStatisticsResult extends BaseResult {
    public List<OrderStatistcsItem> result = new ArrayList<OrderStatistcsItem>();

    /**
     * Both amounts are boxed Doubles, so they stay null when absent; wEId reads 0.
     */
    public static class OrderStatistcsItem {
        /** 预付款金额 */
        public Double prepayAMT;

        /** 门店优惠券金额 */
        public Double preferentialAMT;

        /** 门店Id */
        public int wEId;
        /** 门店名称 */
        public String wName;
    }
}
