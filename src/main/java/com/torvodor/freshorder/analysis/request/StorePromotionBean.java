package com.torvodor.freshorder.analysis.request;

/**
 * @Description: 商品列表信息(下架)
 */
public class StorePromotionBean extends BaseBean {

    /** 企业id */
    public int eId;

    /** 当前页 */
    public int currentPage;

    /** 分页大小 */
    public int pageSize;

    /** 状态商品状态  -1:全部， 0: 下架 1: 上架 */
    public int itemStatus;

    /** 排序字段(默认为 createDT) */
    public int sortMode;

    /** 排序方向 0: 从小到大 1: 从大到小 */
    public int sortDirection;
}
