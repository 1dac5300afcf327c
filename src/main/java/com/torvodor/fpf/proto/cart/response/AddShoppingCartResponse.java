/*
 * Reply to an add-to-cart request, carrying one int, goodsCount, beyond what YoopResponse holds.
 */
package com.torvodor.fpf.proto.cart.response;

import com.lib.proto.YoopResponse;

public class AddShoppingCartResponse extends YoopResponse {
    private int goodsCount;

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
