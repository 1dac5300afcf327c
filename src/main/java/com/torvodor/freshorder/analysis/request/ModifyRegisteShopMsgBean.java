/*
 * Carries the store details submitted during store registration: id, mobile phone, address, area
 * id, name and contact. It has setters only and no getters.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 门店注册: 提交门店信息
 */
public class ModifyRegisteShopMsgBean extends BaseBean {

    /**
     * eid : 1115
     * mobilePhone : 13800000000
     * address : 详细地址
     * areaId : 440305
     * ename : 门店名称
     * contact : 联系人
     */
    private int eid;
    private String mobilePhone;
    private String address;
    /**
     * areaId and eid are primitive ints, so a field never set stays 0 rather than null.
     */
    private int areaId;
    private String ename;
    private String contact;

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
