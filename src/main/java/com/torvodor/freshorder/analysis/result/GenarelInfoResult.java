/*
 * Holds the rows shown on the function page. Each row pairs a supplier with one product and its
 * pack and order-unit prices, and rows begins as an empty list.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：查询功能页面所显示的主要数据
 *
 */
public class GenarelInfoResult extends BaseResult {
    /** 解析成功后的数据 */
    public List<GenarelInfo> rows = new ArrayList<GenarelInfo>();

    /**
     * Prices are boxed Doubles that stay null until set. isprom is an int here, while the
     * hot-goods entry uses a boolean for the same name.
     */
    public static class GenarelInfo {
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

        /** 包装单位 */
        public String packUnit;

        /** 包装单价 */
        public Double packPrice;

        /** 定货单位 */
        public String bulkUnit;

        /** 定货单价 */
        public Double  bulkPrice;

        /** 图片ID */
        public String picUrl;

        /** 图片版本号 */
        public int picVersion;

        /**
         * Smallest quantity accepted in one order; it reads 0 when not set.
         */
        public int minOrderQty;

        /** 是否参与促销 */
        public int isprom;

        /** 是否是协同供应商商品 */
        public boolean isco;
    }
}
