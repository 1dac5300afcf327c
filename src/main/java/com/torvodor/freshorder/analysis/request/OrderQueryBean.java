/*
 * Holds the filter conditions for an order query: store and user ids, a sheet id, goods and vendor
 * names, a date range and a status. Callers set only the conditions they need. Every field except
 * eid and userId can also be read back.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 订单查询条件
 */
public class OrderQueryBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1334
     * sheetId : 1424150189202 (-1 不限)
     * goodsName : 商品名称
     * venderName : 供应商名称
     * beginDt : 2015/01/01
     * endDt : 2015/01/31
     * status : 订单状态
     */
    private String eid;
    /**
     * eid and userId are strings here, while ModifyRegisteShopMsgBean keeps eid as an int.
     */
    private String userId;
    /**
     * A primitive long, so an unset sheet id reads back as 0, not as the -1 marker for no limit.
     */
    private long sheetId;
    private String goodsName;
    private String venderName;
    /**
     * Dates are plain strings and nothing here parses or compares them, so a beginDt later than
     * endDt is kept as given.
     */
    private String beginDt;
    private String endDt;
    private String status;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSheetId() {
        return sheetId;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getBeginDt() {
        return beginDt;
    }

    public void setBeginDt(String beginDt) {
        this.beginDt = beginDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
