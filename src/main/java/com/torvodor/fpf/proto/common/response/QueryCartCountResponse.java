/*
 * Reply carrying one int goods count, which reads 0 if setGoodsCount is never called.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

public class QueryCartCountResponse  extends YoopResponse{
    private int goodsCount;

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
