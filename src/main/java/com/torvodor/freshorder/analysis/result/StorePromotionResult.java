/*
 * Lists a store's product promotions. Each carries the original and promotional price, a view
 * count, and begin, end and release times. The list starts empty.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：查询门店商品促销信息
 *
 */
public class StorePromotionResult extends BaseResult {
    /** 解析后的结果 */
    public List<StorePromInfo> result = new ArrayList<StorePromInfo>();

    /**
     * Times are kept as strings and not parsed here; prices are boxed and stay null when absent.
     */
    public static class StorePromInfo {
        /** 商品ID */
        public int itemCode;
        /** 商品名称 */
        public String itemName;
        /** 商品原价 */
        public Double salePrice;
        /** 商品促销价 */
        public Double promPrice;
        /** 商品浏览量 */
        public int visitNum;
        /** 促销开始时间 */
        public String beginDT;
        /** 促销结束时间 */
        public String endDT;
        /** 发布时间 */
        public String releaseDate;
    }
}
