/*
 * Request body for adding a shop user, holding the enterprise and user ids, contact details, login
 * name and password; it is filled only through setters, with no getters or logic in this class.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 门店注册: 添加门店用户
 */
public class AddShopRequestBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1334
     * email : shop@example.com
     * loginName : 登录名
     * mobilePhone : 13800000000
     * telePhone : 固定电话
     * pswd : 123456
     */
    private int eid;
    private int userId;
    private String email;
    private String loginName;
    private String mobilePhone;
    private String telePhone;
    private String pswd;

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }
}
