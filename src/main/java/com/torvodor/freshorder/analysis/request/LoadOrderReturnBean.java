/*
 * Request for a return sheet, identified by enterprise id, user id and sheet id. Unlike most
 * sibling beans, its fields are private and reached only through getters and setters.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 退货单请求信息
 */
public class LoadOrderReturnBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1244
     * sheetId : 1424150189202
     */

    private int eid;
    private int userId;
    /**
     * Kept as long because sheet ids exceed int range: the sample 1424150189202 is larger than
     * 2147483647.
     */
    private long sheetId;

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getSheetId() {
        return sheetId;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }
}
