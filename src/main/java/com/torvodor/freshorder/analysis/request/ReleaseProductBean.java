package com.torvodor.freshorder.analysis.request;

/**
 * @Description:发布商品
 */
public class ReleaseProductBean extends BaseBean {
    /** 企业ID */
    public int eId;

    /** 商品名称 */
    public String itemName;

    /** 图片url */
    public String picUrl;

    /** 销售价 */
    public Double salePrice;

    /** 促销价 */
    public Double promPrice;

    /** 促销信息 */
    public String promContent;

    /** 促销开始日期 */
    public String beginDT;

    /** 促销结束日期 */
    public String endDT;

}
