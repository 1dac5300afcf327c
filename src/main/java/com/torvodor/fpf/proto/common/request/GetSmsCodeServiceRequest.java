/*
 * Request asking for an SMS code for a mobile number, tagged with a request type and the id
 * "getsmscode".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class GetSmsCodeServiceRequest  extends YoopRequest {

    private String mobilePhone;
    /**
     * An int that defaults to 0 when setReqtype is skipped.
     */
    private int reqtype;

    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public String getMsgId() {
        return "getsmscode";
    }

    public int getReqtype() {
        return reqtype;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }
}
