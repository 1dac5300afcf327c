/*
 * Request for adding a user with login name, password, phone numbers and email, reported under the
 * id "addstoreuser". Each setter stores its argument as given and each getter returns it
 * unchanged.
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class AddStoreUserRequest extends YoopRequest {

    /**
     * "loginName": "門市員工名稱",
     "telePhone": "電話",
     "pswd": "密碼"
     */

    private String email;
    /**
     * These fields stay null until their setters run, and nothing here checks their format or
     * presence.
     */
    private String loginName;
    private String mobilePhone;
    private String pswd;
    private String telePhone;


    public String getEmail() {
        return email;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Overrides the base type's id hook with a fixed value, the same for every instance.
     */
    @Override
    public String getMsgId() {
        return "addstoreuser";
    }

    public String getPswd() {
        return pswd;
    }

    public String getTelePhone() {
        return telePhone;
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

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }
}
