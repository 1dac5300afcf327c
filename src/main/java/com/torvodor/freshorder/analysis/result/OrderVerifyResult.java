package com.torvodor.freshorder.analysis.result;

/**
 * 订单验证
 *
 */

public class OrderVerifyResult extends BaseResult {
    // 没有其他参数
}
