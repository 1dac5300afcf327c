/*
 * Serializable order summary for one sheet: vendor id and name, an edit date kept as text, its
 * goods lines, a selection flag and a payment state. goodsitem starts null and setGoodsitem keeps
 * the caller's list itself, so later changes to that list show through this bean.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;
import java.util.List;

public class MicPackGoodsOrderBean implements Serializable {

	private static final long serialVersionUID = -7620435178023928252L;

	private long sheetId;

	private int venderId;


	private String eidtDate;

	private String venderName;//	供货商

	private List<MicPackGoodsOrderGoodsBean> goodsitem;

	/**
	 * Not transient, so the selection state is serialized along with the order data.
	 */
	private boolean select;

	/**
	 * An int, so it reads 0 until setPayment is called.
	 */
	private int payment;//    支付状态

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	public String getEidtDate() {
		return eidtDate;
	}

	public void setEidtDate(String eidtDate) {
		this.eidtDate = eidtDate;
	}

	public List<MicPackGoodsOrderGoodsBean> getGoodsitem() {
		return goodsitem;
	}

	public void setGoodsitem(List<MicPackGoodsOrderGoodsBean> goodsitem) {
		this.goodsitem = goodsitem;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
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
}
