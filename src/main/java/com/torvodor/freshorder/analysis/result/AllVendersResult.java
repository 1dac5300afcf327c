/*
 * Holds the list of all suppliers after parsing. rows starts as an empty list rather than null, so
 * callers can iterate it before anything is added.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询所有供应商信息
 *
 */

public class AllVendersResult extends BaseResult {
    /** 解析成功后的所有供应商数据 */
    public List<AllvendersInfo> rows = new ArrayList<AllvendersInfo>();

    /**
     * One supplier entry. Its public fields start at Java defaults (0, null, false) until they are
     * set.
     */
    public static class AllvendersInfo {
        /** 厂商索引ID */
        public int venderId;

        /** 厂商名称 */
        public String venderName;

        /** 是否是协同系统供应商 */
        public boolean isco;

        /** 供应商名称的首字符 */
        public String firstCharacter;
    }
}
