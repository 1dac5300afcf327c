/*
 * Request body asking for a shop's base information during registration, keyed by enterprise id,
 * user id and mobile number.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 门店注册: 获取门店基本信息
 */
public class LoadRegisteShopMsgBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 0
     * mobilePhone : 13800000000
     */
    private int eid;
    private int userId;
    private String mobilePhone;

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
