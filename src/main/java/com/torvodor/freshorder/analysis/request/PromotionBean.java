package com.torvodor.freshorder.analysis.request;

/**
 * @Description:获取订单实体
 */
public class PromotionBean {
}
