/*
 * Plain bean extending BaseBean with an order's sheet number, vendor name and contact mobile;
 * sheetId defaults to 0 until set, and the strings default to null.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/** 
 * 订单信息
 * @Title:  OrderInfo.java 
 * @Package com.torvodor.yoop.zdb.common.model 
 */
public class OrderInfo extends BaseBean{

	private long sheetId;
	private String venderName;
	private String contactMobile;
	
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
	public String getContactMobile() {
		return contactMobile;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
}
