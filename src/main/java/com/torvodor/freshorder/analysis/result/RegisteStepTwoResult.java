/*
 * Response to submitting store details: the base code and message plus a public user field of
 * nested type RegisteUser. RegisteUser is a bean of store id, user id, email, login name and
 * landline, each with a getter and setter, so the next registration step can read and prefill the
 * account fields.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * 门店注册: 提交门店信息
 *
 */

public class RegisteStepTwoResult extends BaseResult {
    /** 门店的用户 */
    public RegisteUser user;

    /**
     * 门店用户信息, 第三步注册时用于填写账号
     */
    public static class RegisteUser {
        /** 门店ID */
        private int eid;

        /** 用户ID */
        private int userId;

        /** 邮箱 */
        private String email;

        /** 登录名 */
        private String loginName;

        /** 固定电话 */
        private String telePhone;

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        /**
         * userId is an int here, whereas OrderQueryBean takes userId as a string, so passing it on
         * needs a conversion such as String.valueOf.
         */
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getTelePhone() {
            return telePhone;
        }

        public void setTelePhone(String telePhone) {
            this.telePhone = telePhone;
        }
    }
}
