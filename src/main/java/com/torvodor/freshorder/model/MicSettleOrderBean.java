/*
 * Holds a settlement order's payment date, amount and goods lines, all read-only. Only the select
 * flag can be written, so the screen can mark the order.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;
import java.util.List;

/**
 * 微商城对账的结算订单, 含商品明细与界面选中标志
 */
public class MicSettleOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String payDate;//	付款日期
	private double payValue;//	付款金额
	private List<MicSettleOrderGoodsBean> goodsitem;
	private boolean select;

	public String getPayDate() {
		return payDate;
	}
	public double getPayValue() {
		return payValue;
	}
	public List<MicSettleOrderGoodsBean> getGoodsitem() {
		return goodsitem;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
