package com.torvodor.freshorder.analysis.request;

/**
 * 获取品牌
 */
public class LoadBrandBean extends BaseBean {
    /**品牌名称*/
    public String brandName;
}
