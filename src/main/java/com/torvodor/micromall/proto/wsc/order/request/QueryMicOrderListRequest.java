/*
 * Holds the filters for a paged order-list query, namely buyer mobile phone, order status and pay
 * status, on top of the paging fields inherited from YoopPageRequest, and reports a fixed message
 * id.
 */
package com.torvodor.micromall.proto.wsc.order.request;

import com.lib.proto.YoopPageRequest;

public class QueryMicOrderListRequest extends YoopPageRequest {

    //买家手机号
    private String mobilePhone;
    //订单状态
    private int status;
    //支付状态
    private int payStatus;

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Returns the same constant for every instance, whatever the filter values are.
     */
    @Override
    public String getMsgId() {
        return "querymicorderlist";
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
