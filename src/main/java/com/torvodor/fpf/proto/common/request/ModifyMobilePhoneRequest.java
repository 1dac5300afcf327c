/*
 * Request to change a mobile number. It carries the current number, the new number, an SMS code
 * and a request type under the id "modifymobilephone".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class ModifyMobilePhoneRequest extends YoopRequest {

    private String mobilePhone;
    /**
     * Kept apart from mobilePhone so the old and new numbers travel in one request; nothing here
     * compares them.
     */
    private String newMobilePhone;
    private int reqtype;
    private String smsCode;

    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public String getMsgId() {
        return "modifymobilephone";
    }

    public String getNewMobilePhone() {
        return newMobilePhone;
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

    public void setNewMobilePhone(String newMobilePhone) {
        this.newMobilePhone = newMobilePhone;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

}
