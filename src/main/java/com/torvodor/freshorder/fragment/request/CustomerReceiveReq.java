/*
 * Holds the filters for a paged receipt query: store id, receipt number, goods keyword, a date
 * range and a status, added to the paging fields inherited from BasePageReq.
 */
package com.torvodor.freshorder.fragment.request;

import com.torvodor.fpf.common.BasePageReq;

/**
 * 收货单查询请求
 */
public class CustomerReceiveReq extends BasePageReq {

	/**
	 * 总店(门店)ID
	 */
	private int coEid;
	/**
	 * 收货单号, -1为不限
	 */
	private long sheetId;
	/**
	 * 商品名称关键字
	 */
	private String key;
	/**
	 * 开始日期, yyyy/MM/dd
	 */
	private String beginDate;
	/**
	 * 结束日期, yyyy/MM/dd
	 */
	private String endDate;
	/**
	 * 收货单状态
	 */
	private String status;

	public int getCoEid() {
		return coEid;
	}

	public void setCoEid(int coEid) {
		this.coEid = coEid;
	}

	public long getSheetId() {
		return sheetId;
	}

	/**
	 * The field comment says -1 means no limit on the receipt number, but a new instance starts at
	 * 0, so a caller that wants no filter must set -1 itself.
	 */
	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
