/*
 * Holds the brand list as rows of id, name, first character and rank. The list starts empty rather
 * than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：查询品牌信息
 *
 */
public class LoadBrandResult extends BaseResult {
    /** 解析成功后的品牌数据 */
    public List<BrandInfo> rows = new ArrayList<BrandInfo>();

    /**
     * rank is an int and reads 0 when not set; firstCharacter is null until set.
     */
    public static class BrandInfo {
        /** 品牌索引ID */
        public int brandId;

        /** 品牌名称 */
        public String brandName;

        /** 品牌名称的首字符 */
        public String firstCharacter;

        /** 品牌关注度 */
        public int rank;
    }
}
