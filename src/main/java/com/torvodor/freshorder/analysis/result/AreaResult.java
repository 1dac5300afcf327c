/*
 * Carries the administrative areas a shop can open in, as id and name pairs. The list starts empty
 * rather than null.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户开店区域信息
 *
 */

public class AreaResult extends BaseResult {
    /** 解析成功后的区域数据 */
    public List<AreaInfo> rows = new ArrayList<AreaInfo>();

    public static class AreaInfo {
        /** 行政区域索引ID */
        public int areaId;

        /** 行政区域名称 */
        public String areaName;
    }
}
