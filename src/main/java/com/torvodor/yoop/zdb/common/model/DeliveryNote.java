/*
 * Plain bean for one delivery sheet: its number, date string, amount and status code, with named
 * constants for the two status values.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 *  交货单对象
 * @Title:  DeliveryNote.java 
 * @Package com.torvodor.yoop.zdb.common.model 
 */
public class DeliveryNote{
	private long sheetId;  //交货单号
	private String deliveryDate;//交货日期
	private double deliveryMoney;//交货货款
	private int deliveryStatus;//交货状态(0:已提货,1:未提货)
    /**
     * Use these instead of bare 0 and 1; setDeliveryStatus does not check that the value is one of
     * them.
     */
    public static final int STATUS_RECEIVED = 0;
    public static final int STATUS_NOT_RECEIVED = 1;
	public long getSheetId() {
		return sheetId;
	}
	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public double getDeliveryMoney() {
		return deliveryMoney;
	}
	public void setDeliveryMoney(double deliveryMoney) {
		this.deliveryMoney = deliveryMoney;
	}
	public int getDeliveryStatus() {
		return deliveryStatus;
	}
	public void setDeliveryStatus(int deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	
}
