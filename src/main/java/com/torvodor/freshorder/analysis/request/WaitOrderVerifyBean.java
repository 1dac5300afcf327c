package com.torvodor.freshorder.analysis.request;

/**
 * @Description: 待确认订单
 */
public class WaitOrderVerifyBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 当前页 */
    public int currentPage;

    /** 分页大小 */
    public int pageSize;

    /** 手机号 */
    public String mobileNo;

}
