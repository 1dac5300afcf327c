/*
 * Holds one store's picture, name and phone in a single result object. That object is created at
 * construction, so it is non-null from the start.
 */
package com.torvodor.freshorder.analysis.result;

/**
 * @描述：门店信息
 *
 */
public class StoreInfoResult extends BaseResult {
    /** 解析后的结果 */
    public StoreInfoItem result = new StoreInfoItem();

    public static class StoreInfoItem {
        /** 门店图像Url */
        public String picUrl;
        /** 门店名称 */
        public String eName;
        /** 门店电话 */
        public String mobileNo;
    }
}
