/*
 * Request body for checking an SMS code against a mobile number, with reqtype telling which flow
 * the check belongs to; values are only set in this class.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 校验短信验证码
 */
public class CheckPhoneCodeBean extends BaseBean {

    /**
     * mobilePhone : 13800000000
     * smsCode : 123456
     * reqtype : 1 (1 注册, 2 找回密码)
     */
    private String mobilePhone;
    private String smsCode;
    private int reqtype;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }
}
