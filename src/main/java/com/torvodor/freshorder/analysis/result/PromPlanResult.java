/*
 * Lists promotion plans, each with its preference settings and a nested list of gift lines. Both
 * lists start empty rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询供应商、活动方案等详情
 *
 */

public class PromPlanResult extends BaseResult {
    public List<PromPlanInfo> rows = new ArrayList<PromPlanInfo>();

    /**
     * preferValue and preferValue2 are boxed and may be null, while money is a primitive double
     * that reads 0.0 when unset.
     */
    public static class PromPlanInfo {
        public int promId;

        public String promTitle;

        public int preferType;
        public Double preferValue;
        public Double preferValue2;

        public int preferCond;
        public int qty;
        public double money;

        public int giftFlag;

        public int giftWay;

        public List<PromPlanGift> gifts = new ArrayList<PromPlanGift>();
    }

    /**
     * One gift line: product name, quantity and order unit.
     */
    public static class PromPlanGift {
        public String gooodsName;
        public int qty;
        public String bulkUnit;
    }
}
