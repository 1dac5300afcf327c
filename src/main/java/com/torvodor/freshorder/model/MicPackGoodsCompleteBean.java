/*
 * Serializable summary of one sheet for a vendor: ids, name, pay and rebate amounts, pay status
 * and goods-type count. Numeric fields are primitives, so they read 0 or 0.0 until set, while
 * venderName starts null.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;

public class MicPackGoodsCompleteBean implements Serializable {

	/**
	 * Fixed, so serialized copies stay loadable after compatible field changes; changing this
	 * number makes previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = -7620435178023928252L;

	private long sheetId;

	private int venderId;


	private String venderName;//	供货商

	private double payValue;

	private double rebateValue;

	private int payStatus;

	private int goodsTypes;

	/**
	 * Static accessor that only exposes the fixed serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	public int getGoodsTypes() {
		return goodsTypes;
	}

	public void setGoodsTypes(int goodsTypes) {
		this.goodsTypes = goodsTypes;
	}

	public double getPayValue() {
		return payValue;
	}

	public void setPayValue(double payValue) {
		this.payValue = payValue;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	public int getVenderId() {
		return venderId;
	}

	public void setVenderId(int venderId) {
		this.venderId = venderId;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public double getRebateValue() {
		return rebateValue;
	}

	public void setRebateValue(double rebateValue) {
		this.rebateValue = rebateValue;
	}
}
