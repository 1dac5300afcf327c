/*
 * One receipt as listed in query results: number, delivery date, supplier name, phone and address,
 * received amount, status and goods pictures. It has no logic beyond getters and setters.
 */
package com.torvodor.freshorder.model;

import com.torvodor.yoop.zdb.common.model.PicBean;

import java.util.List;

/**
 * 收货单
 *
 */
public class ReceiptValue {
	private long sheetId;//	收货单号
	private String editDate;//	送货日期
	private String venderName;//	供货商
	private String contactMobile;//	供货商电话
	private String address;//	供货商地址
	private double recMoney;//	收货金额
	private int status;//	状态: 5 已收货, 6 已完成, 其余为待收货
	private List<PicBean> items;//	商品图片

	public long getSheetId() {
		return sheetId;
	}
	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
	public String getEditDate() {
		return editDate;
	}
	public void setEditDate(String editDate) {
		this.editDate = editDate;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getRecMoney() {
		return recMoney;
	}
	public void setRecMoney(double recMoney) {
		this.recMoney = recMoney;
	}
	/**
	 * Only 5 and 6 have distinct meanings, so any other value, including the default 0, is treated
	 * as awaiting receipt.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Holds goods pictures rather than receipt lines, and is null until set.
	 */
	public List<PicBean> getItems() {
		return items;
	}
	public void setItems(List<PicBean> items) {
		this.items = items;
	}
}
