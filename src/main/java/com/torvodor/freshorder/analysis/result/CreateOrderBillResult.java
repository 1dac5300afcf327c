/*
 * Lists one order number, amount and supplier name for each supplier after order bills are
 * created. The orders list starts empty.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：生成各供应商订单的结果
 *
 */
public class CreateOrderBillResult extends BaseResult {
    /** 所有供应商的订单信息 */
    public List<OrderNumInfo> orders = new ArrayList<OrderNumInfo>();

    /**
     * purValue is a boxed Double, so it stays null until set, while the primitive sheetId reads 0.
     */
    public static class OrderNumInfo {
        /** 订单号 */
        public long sheetId;

        /** 订单金额 */
        public Double purValue;

        /** 厂商名称 */
        public String venderName;
    }
}
