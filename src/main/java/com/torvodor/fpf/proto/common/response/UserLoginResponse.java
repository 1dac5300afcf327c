/*
 * Login reply wrapping one UserDTO that holds the user's ids, names, contact details, picture
 * data, sex and org and user type codes. The outer class only keeps the reference, and getUser
 * returns that same object, not a copy.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

/**
 *orgType  2门市  4总码
 usertype 0 门市 1 门市员工
 */
public class UserLoginResponse  extends YoopResponse {

    /**
     * Null until setUser runs, so getUser can return null for a reply that carries no user.
     */
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    /**
     * A static nested type, so a UserDTO can be built and filled without any UserLoginResponse
     * instance.
     */
    public static class UserDTO {

        /**
         * eid here is a plain field with its own accessors. UserDTO extends no base type, so
         * unlike the request classes it overrides nothing.
         */
        private int eid;
        private String address;
        private String loginName;
        private String mobilePhone;
        private String picUrl;
        private String realName;
        private int sex;
        private int userId;
        /**
         * picVersion is an int kept beside picUrl. They default to 0 and null respectively.
         */
        private int picVersion;

        /**
         * orgType and userType are raw ints, stored and returned as given; nothing here checks
         * them against the codes listed in the class comment.
         */
        private int orgType;

        private int userType;

        private String venderName ;

        public String getAddress() {
            return address;
        }

        public int getEid() {
            return eid;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getOrgType() {
            return orgType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicVersion() {
            return picVersion;
        }

        public String getRealName() {
            return realName;
        }

        public int getSex() {
            return sex;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public String getVenderName() {
            return venderName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setOrgType(int orgType) {
            this.orgType = orgType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicVersion(int picVersion) {
            this.picVersion = picVersion;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }
    }
}
