/*
 * Request body for setting a new password by mobile number within an enterprise, filled through
 * setters only.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 通过手机号重设密码
 */
public class FindPasswordByPhoneBean extends BaseBean {

    /**
     * mobilePhone : 13800000000
     * newPwd : 123456
     * eid : 1115
     */
    private String mobilePhone;
    private String newPwd;
    private int eid;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }
}
