/*
 * Request for quick ordering by enterprise and user; the user field is spelled userid, unlike
 * siblings' userId.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 快速下单
 */
public class QuickOrderBean extends BaseBean {

    /**
     * eid : 1115
     * userid : 1245
     */
    public int eid;
    public int userid;

}
