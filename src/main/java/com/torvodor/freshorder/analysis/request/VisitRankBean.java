package com.torvodor.freshorder.analysis.request;

/**
 * @Description:浏览量排行
 */
public class VisitRankBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 排行个数 */
    public int topN;

}
