/*
 * Request to remove a saved goods item, identified by enterprise, vendor, goods and user ids.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 刪除收藏的商品信息
 */
public class QuickOrderDelStorGoodBean extends BaseBean {

    /**
     * eid : 1115
     * vid : 11224
     * goodsid : 100829
     * userId : 1334
     */
    public int eid;
    public int vid;
    public int goodsid;
    public int userId;

}
