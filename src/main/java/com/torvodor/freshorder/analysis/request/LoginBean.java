/*
 * Login request body; unlike the other requests, eid is a String here, so an enterprise key or -1
 * is passed as text.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 用户登录
 */
public class LoginBean extends BaseBean {

    /**
     * eid : -1 (不区分企业时为-1, 否则为企业key)
     * loginName : 13800000000 (手机号或用户名)
     * password : 123456
     */
    private String eid;
    private String loginName;
    private String password;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
