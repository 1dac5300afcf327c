/*
 * Holds goods returned by a filtered store goods search. Each StoreOrderGood carries product,
 * supplier, price, promotion and ordering fields. Two goods compare equal when both vendId and
 * goodsId match.
 */
package com.torvodor.freshorder.analysis.result;

import com.torvodor.yoop.zdb.common.model.PromotionValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索查询筛选
 *
 */

public class QuickOrderStoreGoodsResult extends BaseResult {
    public List<StoreOrderGood> goods = new ArrayList<>();


    public static class StoreOrderGood {
        /** 商品索引ID */
        public int goodsId;

        /** 商品名称 */
        public String goodsName;

        /** 包装规格 */
        public String spec;

        /** 图片ID */
        public String picUrl;

        /** 图片版本号 */
        public int picVersion;

        /** 包装数量 */
        public int salePack;

        /** 包装单位 */
        public String packUnit;

        /** 包装数量单位 */
        public String bulkUnit;

        /** 包装单价 */
        public Double packPrice;

        /** 定货单价 */
        public Double bulkPrice;

        /** 厂商名称 */
        public String vendName;

        /** 厂商ID */
        public int vendId;

        /** 要货单位总个数 */
        public int packQty;

        /** 一订单最少下单量 */
        public int minOrderQty;

        public int packUnitQty;

        /**
         * bulkQty is a double, while packQty and minOrderQty are ints.
         */
        public double bulkQty;

        /** 是否参与促销 */
        public boolean isprom;

        /** 商品是否可以下单 */
        public boolean register;
        public Double discValue;

        /**
         * A promotion value object from another package; null until set.
         */
        public PromotionValue promotionValue;

        public int promId;

        /** 同一厂商的同一商品视为相等 */
        @Override
        public boolean equals(Object o) {
            // The cast has no type check, so comparing with an object of another type throws
            // ClassCastException, and comparing with null throws NullPointerException. For
            // example, two goods with vendId 5 and goodsId 12 are equal even when their prices
            // differ.
            StoreOrderGood other = (StoreOrderGood)o;
            return (vendId == other.vendId && goodsId == other.goodsId) ;
        }
    }
}
