/*
 * Request naming one goods line to add to the cart by the pair venderId and goodsId; it holds no
 * quantity, and getMsgId always returns the constant "addshoppingcart".
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

public class AddShoppingCartRequest extends YoopRequest {
    private int venderId;
    private int goodsId;

    @Override
    public String getMsgId() {
        return "addshoppingcart";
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
