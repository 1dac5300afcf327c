/*
 * Request with an eid and a mobile number, sent under the id "loadstore".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class LoadStoreRequest extends YoopRequest {

    private int  eid;
    private String mobilePhone;

    /**
     * Overrides the base eid getter, as setEid below overrides the setter, so even calls through a
     * YoopRequest reference use this class's own field.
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
        return "loadstore";
    }

    @Override
    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
