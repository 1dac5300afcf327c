/*
 * Request listing the cart lines to delete, each a DeleteGoodsDTO pair of venderId and goodsId, so
 * lines from several venders can go in one request. getMsgId returns the constant
 * "deleteshoppingcart".
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

import java.util.List;

public class DeleteShoppingCartRequest extends YoopRequest {
    public static class DeleteGoodsDTO {
        private int venderId;
        private int goodsId;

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

    /**
     * Null until setGoods is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getGoods.
     */
    private List<DeleteGoodsDTO> goods;

    @Override
    public String getMsgId() {
        return "deleteshoppingcart";
    }

    public List<DeleteGoodsDTO> getGoods() {
        return goods;
    }

    public void setGoods(List<DeleteGoodsDTO> goods) {
        this.goods = goods;
    }
}
