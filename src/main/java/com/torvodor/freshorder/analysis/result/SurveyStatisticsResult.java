/*
 * Holds a salesperson's summary figures in one RoomInfo object created at construction.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * 业务员接口结果统计
 *
 */

public class SurveyStatisticsResult extends BaseResult {
    /** 解析后的结果集合 */
    public RoomInfo result = new RoomInfo();

    /**
     * Counts are ints that read 0 when absent, while the money totals are boxed Doubles that stay
     * null.
     */
    public static class RoomInfo {
        /** 今日浏览量 */
        public int visitNumOfToday;
        /** 累计订单交易额 */
        public Double subsidyAccum;
        /** 浏览量排名 */
        public int rankOfvisit;
        /** 本周接单量 */
        public int orderNumOfCurWeek;
        /** 本月累计交易额 */
        public Double subsidyAccumOfCurMonth;
    }
}
