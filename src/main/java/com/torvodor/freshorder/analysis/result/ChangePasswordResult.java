package com.torvodor.freshorder.analysis.result;

/**
 * 修改密码
 *
 */

public class ChangePasswordResult extends BaseResult {
}
