package com.torvodor.freshorder.analysis.request;

/**
 * Every amount is a display string, and the field names do not match their meaning, for example
 * rebate holds the pending rebate.
 */
public class StoreVerifyCountBean {
    /**所有订单总计*/
    public String real;
    /**未确认的订单金额*/
    public String privilege;
    /**返利*/
    public String store;
    /**待确认返利*/
    public String rebate;
}
