package com.torvodor.freshorder.analysis.request;

/**
 * @Description: 经营状况
 */
public class OrderStatisticsBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 供应商-编，暂时任意传个空串 */
    public String wName;

    /** 开始日期 - yyyyMMdd */
    public String beginDT;

    /** 结束日期 - yyyyMMdd */
    public String endDT;

}
