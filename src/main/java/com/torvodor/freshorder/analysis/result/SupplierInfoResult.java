/*
 * Lists suppliers with their goods count and picture. rows starts as an empty list rather than
 * null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：查询供应商
 *
 */
public class SupplierInfoResult extends BaseResult {
    /** 解析后的供应商数据 */
    public List<SupplierInfo> rows = new ArrayList<SupplierInfo>();

    /**
     * goodsCount reads 0 when not set, the same value as a supplier with no goods.
     */
    public static class SupplierInfo {
        /** 厂商索引ID */
        public int venderId;

        /** 厂商名称 */
        public String venderName;

        /** 商品数量 */
        public int goodsCount;

        /** 供应商图片ID */
        public String picUrl;

        /** 供应商图片版本号 */
        public int picVersion;
    }

}
