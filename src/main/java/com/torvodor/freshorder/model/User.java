/*
 * Holds the logged-in user's profile as described in the class comment. The identity, login,
 * contact and store fields can be changed through setters. User type, sex, status, picture URL and
 * organization type can only be read.
 */
package com.torvodor.freshorder.model;

/**
 * 登录用户
 *
 * eid : 门店ID
 * userId : 用户ID
 * loginName : 登录名
 * pswd : 密码
 * userType : 用户类型(0 门市 1 门市员工)
 * mobilePhone : 手机号码
 * realName : 真实姓名
 * sex : 性别
 * status : 状态
 * address : 地址
 * venderName : 门店名称
 * picUrl : 头像图片
 * orgType : 机构类型
 */
public class User {

    private int eid;
    private int userId;
    private String loginName;
    private String pswd;
    private int userType;
    private String mobilePhone;
    private String realName;
    private int sex;
    private int status;
    private String address;
    private String venderName;
    private String picUrl;
    private int orgType;

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns the password exactly as stored; nothing in this class masks or encodes it.
     */
    public String getPswd() {
        return pswd;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    /**
     * Only 0 and 1 are described for userType, and this class gives other values no meaning.
     */
    public int getUserType() {
        return userType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getOrgType() {
        return orgType;
    }
}
