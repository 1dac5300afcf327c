/*
 * Plain bean for a returned order: sheet number, vendor name, paid amount and payment type code.
 * payValue and payType are boxed and return null when unset, while sheetId defaults to 0.
 */
package com.torvodor.yoop.zdb.common.model;

/** 
 * 退单对象
 * @Title:  ReturnOrder.java 
 * @Package com.torvodor.yoop.zdb.common.model 
 */
public class ReturnOrder {
	
	private long sheetId;
	private String venderName;
	private Double payValue;
	private Integer payType;
	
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
	public Double getPayValue() {
		return payValue;
	}
	public void setPayValue(Double payValue) {
		this.payValue = payValue;
	}
	public Integer getPayType() {
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
}
