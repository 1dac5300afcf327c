/*
 * Request for one goods item's details, keyed by enterprise, goods and vendor ids. The fields are
 * public and also reachable through plain getters and setters.
 */
package com.torvodor.freshorder.analysis.request;

public class GetGoodDetaisBean extends BaseBean {
    /** 企业id */
    public int eid;

    /** 商品id */
    public int goodsId;

    /** 商家id */
    public int venderId;

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

}
