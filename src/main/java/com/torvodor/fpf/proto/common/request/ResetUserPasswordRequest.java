/*
 * Request to reset a password. It carries an eid, a mobile number and the new password under the
 * id "resetpassword".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class ResetUserPasswordRequest extends YoopRequest {

    private int eid;
    private String mobilePhone;
    private String newPwd;

    /**
     * Like the setter below, this overrides the base eid accessor, so every read and write of eid
     * goes to this class's field.
     */
    @Override
    public int getEid() {
        return eid;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public String getMsgId() {
        return "resetpassword";
    }

    public String getNewPwd() {
        return newPwd;
    }

    @Override
    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
