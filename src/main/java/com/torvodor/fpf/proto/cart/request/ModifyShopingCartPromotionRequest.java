/*
 * Request choosing promId as the promotion for one cart line given by venderId and goodsId.
 * getMsgId returns the constant "modifyshopintcartpromotion".
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

public class ModifyShopingCartPromotionRequest extends YoopRequest {
    private int venderId;
    private int goodsId;
    /**
     * Stays 0 if setPromId is never called.
     */
    private int promId;

    @Override
    public String getMsgId() {
        return "modifyshopintcartpromotion";
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPromId() {
        return promId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPromId(int promId) {
        this.promId = promId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }
}
