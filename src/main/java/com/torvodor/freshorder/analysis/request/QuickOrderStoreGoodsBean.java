/*
 * Paged request for one vendor's saved goods; the sample shows pageNo starting at 0.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 加载商品信息(已收藏)
 */
public class QuickOrderStoreGoodsBean extends BaseBean {

    /**
     * eid : 1115
     * pageNo : 0
     * pageSize : 1
     * userId : 1334
     * vid : 11176
     */
    public int eid;
    public int pageNo;
    public int pageSize;
    public int userId;
    public int vid;
}
