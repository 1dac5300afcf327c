/*
 * Login response: the base code and message plus the logged-in user, readable but not settable
 * here.
 */
package com.torvodor.freshorder.analysis.result;

import com.torvodor.freshorder.model.User;

/**
 * 登录
 *
 */

public class LoginResponse extends BaseResult {
    /** 登录用户 */
    private User user;

    public User getUser() {
        return user;
    }
}
