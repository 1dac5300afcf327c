/*
 * Paged search of return sheets; its fields match the order-sheet search and only its message id,
 * queryretorder, differs.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopPageRequest;

/**
 * 前端查询退货单
 */
public class QueryStoreRetOrderListRequest extends YoopPageRequest {
	/**
	 * Date strings are passed as given, with no format or order check.
	 */
	private String beginDt;
	private String endDt;
	private String goodsName;
	/**
	 * Unset filters keep Java defaults: null for the strings and 0 for sheetId.
	 */
	private long sheetId;
	private String status;
	private String venderName;

	public String getBeginDt() {
		return beginDt;
	}

	public String getEndDt() {
		return endDt;
	}

	public String getGoodsName() {
		return goodsName;
	}

	@Override
	public String getMsgId() {
		return "queryretorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public String getStatus() {
		return status;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setBeginDt(String beginDt) {
		this.beginDt = beginDt;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}
}
