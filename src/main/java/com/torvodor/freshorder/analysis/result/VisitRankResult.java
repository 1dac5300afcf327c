/*
 * Holds visit rankings. One RankInfo, created up front, carries the current salesperson's rank and
 * a list of stores with their view counts and ranks.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：门店浏览排行信息
 *
 */
public class VisitRankResult extends BaseResult {
    /** 解析后的结果 */
    public RankInfo result = new RankInfo();

    /**
     * storeVisitList starts empty; rank reads 0 until set.
     */
    public static class RankInfo {
        /** 当前业务员排名 */
        public int rank;

        /** 门店排名 */
        public List<VisitorSortBean> storeVisitList = new ArrayList<VisitorSortBean>();
    }

    /**
     * This rank is the store's place and is separate from the salesperson rank in RankInfo.
     */
    public static class VisitorSortBean {
        /** 门店ID */
        public int eId;

        /** 门店名称 */
        public String eName;

        /** 浏览量 */
        public int visitNum;

        /** 该门店排名 */
        public int rank;
    }
}
