/*
 * Read-only line of a settlement order: goods name, picture, spec, picked quantity and unit,
 * profit and amount received. With getters only, nothing in this class's API changes a line after
 * it is built.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;

/**
 * 微商城结算订单的商品明细
 */
public class MicSettleOrderGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goodsName;
	private String picUrl;
	private String bulkSpec;//	规格
	private int bulkQty;//	提货数
	private String bulkUnit;
	private double profitValue;//	利润
	private double payValue;//	实收

	public String getGoodsName() {
		return goodsName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getBulkSpec() {
		return bulkSpec;
	}
	public int getBulkQty() {
		return bulkQty;
	}
	public String getBulkUnit() {
		return bulkUnit;
	}
	public double getProfitValue() {
		return profitValue;
	}
	public double getPayValue() {
		return payValue;
	}
}
