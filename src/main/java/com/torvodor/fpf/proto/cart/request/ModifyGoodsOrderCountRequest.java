/*
 * Request that sets the order amounts of one cart line, addressed by venderId and goodsId. It
 * carries two separate int counts, packQty and bulkQty, which this class never combines or checks.
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

public class ModifyGoodsOrderCountRequest extends YoopRequest {
    private int venderId;
    private int goodsId;
    /**
     * Both counts default to 0, so a caller that sets only one leaves the other reading 0.
     */
    private int packQty;
    private int bulkQty;

    @Override
    public String getMsgId() {
        return "modifygoodsordercount";
    }

    public int getBulkQty() {
        return bulkQty;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPackQty() {
        return packQty;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setBulkQty(int bulkQty) {
        this.bulkQty = bulkQty;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPackQty(int packQty) {
        this.packQty = packQty;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }
}
