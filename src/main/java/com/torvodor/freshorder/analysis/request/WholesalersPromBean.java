package com.torvodor.freshorder.analysis.request;

/**
 * 其他各位数据bean（加载促销，优惠订单，优惠券使用情况）
 */
public class WholesalersPromBean extends BaseBean{
    /** 企业id */
    public int eId;

    /** 具体供货商 */
    public String wName;

    /** 当前页 */
    public int currentPage;

    /** 分页大小 */
    public int pageSize;

    /** 排序字段(默认为 status) */
    public int sortMode;

    /** 排序方向 0 从小到大 */
    public int sortDirection;
}
