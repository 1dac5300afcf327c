/*
 * Lists what suppliers disclose to stores about promotions, one FactoryPromInfo per promoted item.
 * The class does not extend BaseResult and declares its own resultCode and message beside the
 * result list.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：厂商对各门店披露的信息
 *
 */
public class WholesalersPromResult {
    /** 错误代码 */
    public int resultCode;
    /**
     * Text that goes with resultCode; null when not set.
     */
    public String message;
    /**
     * Starts empty rather than null.
     */
    public List<FactoryPromInfo> result = new ArrayList<FactoryPromInfo>();

    /**
     * Prices and amounts are boxed Doubles that stay null when absent, while sales and promType
     * read 0. Times are plain strings.
     */
    public static class FactoryPromInfo {

        /** 厂商ID */
        public int wEid;

        /** 商品编码 */
        public int itemCode;

        /** 厂商名称 */
        public String wName;

        /** 商品名称 */
        public String itemName;

        /** 商品原价 */
        public Double salePrice;

        /** 商品促销价 */
        public Double promPrice;

        /** 当前累计销量 */
        public int sales;

        /** 消耗金额 */
        public Double consAMT;

        /** 供应商成本 */
        public Double storeAMT;

        /** 开始时间 */
        public String beginDT;

        /** 结束时间 */
        public String endDT;

        /** 发布时间 */
        public String releaseDate;

        /** 促销内容描述 */
        public String promContent;

        /** 图片路径 */
        public String picURL;

        /** 促销形式 */
        public int promType;
    }
}
