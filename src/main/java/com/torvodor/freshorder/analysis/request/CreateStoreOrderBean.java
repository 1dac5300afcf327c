/*
 * Request body for creating store orders: a source type, the enterprise and user ids, then one
 * CreatStoreOrderInfo per vendor. Each of those carries delivery date, payment method, message and
 * its own goods lines. Every list starts empty, so callers only add entries.
 */
package com.torvodor.freshorder.analysis.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建门店订单(创建门店订单)
 *
 */
public class CreateStoreOrderBean extends BaseBean {

    /**
     * 商品来源方式： 0 购物车 1 快速订货
     */
    public int sourceType;

    public int eid;
    public int userId;

    /**
     * One entry per vendor; goods for different vendors go in separate entries.
     */
    public List<CreatStoreOrderInfo> orders = new ArrayList<CreatStoreOrderInfo>();

    public static class CreatStoreOrderInfo {
        /** 送货日期 */
        public String deliveryDate;
        /** 付款方式 */
        public int payType;
        /** 留言 */
        public String message;
        /** 批发商企业id */
        public int venderId;
        /**
         * Each vendor entry owns its own list, so adding to one entry's goods never affects
         * another.
         */
        public List<CreatStoreOderGoodsInfo> goods
        = new ArrayList<CreateStoreOrderBean.CreatStoreOderGoodsInfo>();
    }

    public static class CreatStoreOderGoodsInfo {
       /** 商品编码 */
        public int goodsId;
        /** 批发数量 */
        public int bulkQty;
        /** 批发单价 */
        public Double bulkPrice;
        /** 包装数量 */
        public int packQty;
        /** 包装单价 */
        public Double packPrice;
        /** 促销id,无则传-1 */
        public int promId;
    }

}
