package com.torvodor.freshorder.analysis.request;

/**
 * 退货备注
 */
public class OrderReturnGoodsBean extends BaseBean {
}
