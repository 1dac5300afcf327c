/*
 * Order summary with sheet id, vendor, paid and discount amounts, bill date, status and payment
 * flags, a list of PicBean items and delivery contact details. All fields are private behind
 * getters and setters. The sheet id accessors are spelled getSheetid and setSheetid, so a property
 * name taken from them is sheetid rather than the field name sheetId.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.yoop.zdb.common.model.PicBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 获取订单实体
 */
public class OrderBean extends BaseBean {

    /**
     * sheetId : 订单编号
     * venderId : 批发商编号
     * venderName : 批发商名称
     * payValue :付款金额
     * discValue : 优惠金额
     * billDt : 下单日期
     * status : 订单状态
     * payFlag : 付清状态(1.无2.部分 3.付清)
     * items : 订单内容
     * message : 定货促销留言
     * address : 送货地址
     * contactMobile : 联系方式 */
    private long sheetId;
    private int venderId;
    private String venderName;
    private double payValue;
    private double discValue;
    private String billDt;
    private int status;
    /**
     * Per the Javadoc above, 1 means nothing paid, 2 partly paid and 3 fully paid; the setter
     * accepts any int.
     */
    private int payFlag;
    private int purFlag;
    private String refSheetid;
    private List<PicBean> items;
    private String message;
    private String address;
    private String contactMobile;
    private transient DecimalFormat df = new DecimalFormat("#,##0.00");

    public long getSheetid() {
        return sheetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSheetid(long sheetId) {
        this.sheetId = sheetId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public double getPayValue() {
        return payValue;
    }

    public void setPayValue(double payValue) {
        this.payValue = payValue;
    }

    public String getBillDt() {
        return billDt;
    }

    public void setBillDt(String billDt) {
        this.billDt = billDt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefSheetid() {
        return refSheetid;
    }

    public void setRefSheetid(String refSheetid) {
        this.refSheetid = refSheetid;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<PicBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here.
     */
    public void setItems(List<PicBean> items) {
        this.items = items;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getPurFlag() {
        return purFlag;
    }

    public void setPurFlag(int purFlag) {
        this.purFlag = purFlag;
    }

    public double getDiscValue() {
        return discValue;
    }

    public void setDiscValue(double discValue) {
        this.discValue = discValue;
    }
}
