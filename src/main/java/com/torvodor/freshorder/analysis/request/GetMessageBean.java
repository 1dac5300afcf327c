package com.torvodor.freshorder.analysis.request;

/**
 * 个人信息
 */
public class GetMessageBean extends BaseBean {

    /**
     * mobileNo - 手机号码
     * expiredTime - 过期时间
     */

    public String mobileNo;
    /**
     * Sent as an int, so the expiry must fit that range.
     */
    public int expiredTime;
}
