package com.torvodor.freshorder.analysis.request;

/**
 * @Description:删除商品
 */
public class DelProductBean extends BaseBean {
    /** 企业id */
    public int eId;

    /** 商品编号 */
    public int itemCode;

}
