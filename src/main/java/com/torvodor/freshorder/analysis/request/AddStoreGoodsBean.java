/*
 * Request body for adding goods: enterprise and user ids plus a list of vid and goodsId pairs,
 * starting empty.
 */
package com.torvodor.freshorder.analysis.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速定货加入商品
 */
public class AddStoreGoodsBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1
     */
    public int eid;
    public int userId;
    public List<AddGoodsInfo> goods = new ArrayList<AddStoreGoodsBean.AddGoodsInfo>();
    public static class AddGoodsInfo{
        public int vid;
        public int goodsId;
    }

}
