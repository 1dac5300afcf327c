package com.torvodor.freshorder.analysis.request;

/**
 * 下架商品
 */
public class UnShelveProductBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 商品编号 */
    public int itemCode;

}
