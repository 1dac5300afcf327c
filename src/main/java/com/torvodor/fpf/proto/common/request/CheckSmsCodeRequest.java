/*
 * Request carrying a mobile number, an SMS code and a request type for checking the code, under
 * the id "checksmscode".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class CheckSmsCodeRequest  extends YoopRequest {

    private String mobilePhone;
    /**
     * A plain int that is 0 when unset; no meaning is given to its values in this class.
     */
    private int reqtype;
    private String smsCode;

    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public String getMsgId() {
        return "checksmscode";
    }

    public int getReqtype() {
        return reqtype;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
