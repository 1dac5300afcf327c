/*
 * Request updating store details (address, area id, contact, name and mobile number), sent under
 * the id "modifystore". Each setter stores its argument unchanged and each getter returns it.
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class ModifyStoreRequest extends YoopRequest {

    private String address;
    /**
     * An int area id that stays 0 if setAreaId is never called. The string fields stay null until
     * set.
     */
    private int areaId;
    private String contact;
    private String ename;
    private String mobilePhone;

    public String getAddress() {
        return address;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getContact() {
        return contact;
    }

    public String getEname() {
        return ename;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public String getMsgId() {
        return "modifystore";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
