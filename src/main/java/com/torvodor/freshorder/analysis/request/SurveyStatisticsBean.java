package com.torvodor.freshorder.analysis.request;

/**
 * @Description:调查统计
 */
public class SurveyStatisticsBean extends BaseBean
{

    /** 企业id */
    public int eId;

}
