/*
 * Return sheet summary with sheet id, vendor name, refund value, edit date, status and a list of
 * FileNameBean items, all private behind getters and setters.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.yoop.zdb.common.model.FileNameBean;

import java.util.List;

/**
 * 退货单
 */
public class ReturnOrderBean extends BaseBean {
    private long sheetId;
    private String venderName;
    /**
     * Boxed Double, so getRetValue returns null until a value is set, while the primitive fields
     * default to 0.
     */
    private Double retValue;
    private String editDate;
    private int status;
    private List<FileNameBean> items;

    public long getSheetId() {
        return sheetId;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public Double getRetValue() {
        return retValue;
    }

    public void setRetValue(Double retValue) {
        this.retValue = retValue;
    }

    public String getEditDate() {
        return editDate;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference, so edits by callers change this bean.
     */
    public List<FileNameBean> getItems() {
        return items;
    }

    public void setItems(List<FileNameBean> items) {
        this.items = items;
    }
}
