package com.torvodor.freshorder.analysis.request;

/**
 * 搜索商品
 */
public class QuickOrderQueryGoodsBean extends BaseBean {

    /**
     * eid : 1115
     * vid : 11176
     * userId : 1334
     * filter : 锋芒
     */
    public int eid;
    public int vid;
    public int userId;
    /**
     * Free-text search term passed through as is.
     */
    public String filter;

}
