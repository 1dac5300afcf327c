package com.torvodor.freshorder.analysis.request;

/**
 * @Description:店铺信息
 */
public class StoreInfoBean extends BaseBean {

    /** 企业id */
    public int eId;

}
