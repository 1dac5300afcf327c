/*
 * Describes one product in detail. rows holds a single GoodsValue object, not a list, and that
 * value nests the product's promotions, each of which nests its gift lines. The outer value is
 * created up front, but promotions and gifts have no initializer and stay null until assigned.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;

/**
 * @描述：商品详情
 *
 */
public class GetGoodDetailsResult extends BaseResult {
    /**
     * Named rows but holds one object. It is created at construction, so it is non-null from the
     * start.
     */
    public GoodsValue rows = new GoodsValue();

    public static class GoodsValue {
        /** 商品索引ID */
        public int goodsId;

        /** 商品名称 */
        public String goodsName;

        /** 包装规格 */
        public String spec;

        /** 包装单位 */
        public String packUnit;

        /** 包装单价 */
        public double packPrice;

        /** 定货单位 */
        public String bulkUnit;

        /** 定货单价 */
        public double bulkPrice;

        /** 厂商名称 */
        public String venderName;

        /** 厂商Id */
        public int venderId;


        /** 包装数量 */
        public int salePack;

        /** 品牌 */
        public String brandName;

        /** 分类 */
        public String catName;

        /** 一订单最少下单量 */
        public int minOrderQty;

        /** 图片ID */
        public String picUrl;

        /** 图片版本号 */
        public int picVersion;

        /** 条形码 */
        public String barCode;

        /** 是否是协同供应商商品 */
        public boolean isco;

        /** 产地 */
        public String orign;

        /** 商品简介 */
        public String briefing;

        public int saleQty;

        /**
         * 上一次订货单价
         */
        public Double lastPackPrice;
        /**
         * Last order price per order unit, paired with lastPackPrice above. It is boxed and null
         * when not set.
         */
        public Double lastBulkPrice;

        /**
         * No initializer, so this is null until assigned; check it before iterating.
         */
        public ArrayList<GoodPromotion> promotions;
    }

    public static class GoodPromotion{
        /**
         * 促销内容
         */
        public String title;
        public int preferType;
        public int day;
        public int hour;
        public int min;


        /**
         * Gift lines for this promotion; also null until assigned.
         */
        public ArrayList<GoodGift>gifts;
    }
    /**
     * One gift line: the gifted product's id and name, its order unit and its quantity.
     */
    public static class GoodGift{
        public int goodsId;
        public String goodsName;

        public String bulkUnit;
        public int qty;
    }
}
