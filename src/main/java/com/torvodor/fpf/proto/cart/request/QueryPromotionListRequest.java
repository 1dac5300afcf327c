/*
 * Request asking for the promotions of one goods line given by venderId and goodsId. getMsgId
 * returns the constant "querypromotionlist", and both ids default to 0 when unset.
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

public class QueryPromotionListRequest extends YoopRequest {
    private int venderId;
    private int goodsId;

    @Override
    public String getMsgId() {
        return "querypromotionlist";
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }
}
