/*
 * Password-recovery response: the base code and message plus a read-only store id.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * 找回密码
 *
 */

public class ResetPasswordResult extends BaseResult {
    /** 用户所在门店ID, 用于重新登录 */
    private int eid;

    public int getEid() {
        return eid;
    }
}
