package com.torvodor.freshorder.analysis.result;

/**
 * 修改商户信息
 *
 */

public class ChangeShopInfoResult extends BaseResult {
    // 修改商户信息
}
