/*
 * Lists hot-selling goods. Each row pairs a supplier with a product, its pack and order-unit
 * prices, and its sales quantity.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：查询热卖商品
 *
 */
public class HotGoodsInfoResult extends BaseResult {
    /**
     * Starts empty rather than null.
     */
    public List<HotGoodsInfo> rows = new ArrayList<HotGoodsInfo>();

    /**
     * Same fields as the function page row plus saleQty, but isprom is a boolean here rather than
     * an int. Prices stay null when absent.
     */
    public static class HotGoodsInfo {
        /** 厂商索引ID */
        public int venderId;

        /** 厂商名称 */
        public String venderName;

        /** 商品索引ID */
        public int goodsId;

        /** 商品名称 */
        public String goodsName;

        /** 包装规格 */
        public String spec;

        /** 包装单价 */
        public Double packPrice;

        /** 包装单位 */
        public String packUnit;

        /** 定货单位 */
        public String bulkUnit;

        /** 定货单价 */
        public Double bulkPrice;

        /** 图片ID */
        public String picUrl;

        /** 图片版本号 */
        public int picVersion;

        /**
         * Smallest quantity accepted in one order; it reads 0 when not set.
         */
        public int minOrderQty;

        /** 是否参与促销 */
        public boolean isprom;

        /** 销售量 */
        public int saleQty;

        /** 是否是协同供应商商品 */
        public boolean isco;

    }
}
