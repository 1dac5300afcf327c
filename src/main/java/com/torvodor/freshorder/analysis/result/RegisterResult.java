package com.torvodor.freshorder.analysis.result;

/**
 * @描述：注册账号
 *
 */
public class RegisterResult extends BaseResult {
    /** 短信验证状态代码 */
    public int result;
}
