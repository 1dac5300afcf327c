/*
 * Request for offers on one goods item, keyed by enterprise, user, vendor and goods ids.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 优惠订单
 */
public class PromPlanBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1098
     * venderId : 11176
     * goodsId : 111493
     */
    public int eid;
    public int userId;
    public int venderId;
    public int goodsId;

}
