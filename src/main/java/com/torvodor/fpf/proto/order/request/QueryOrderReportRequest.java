/*
 * Requests order statistics between starDate and endDate, both plain strings.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 订单统计
 */
public class QueryOrderReportRequest extends YoopRequest {
	private String endDate;
	/**
	 * Both dates stay null unless set; nothing here checks their format or that the start precedes
	 * the end.
	 */
	private String starDate;

	public String getEndDate() {
		return endDate;
	}

	@Override
	public String getMsgId() {
		return "orderreport";
	}

	public String getStarDate() {
		return starDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStarDate(String starDate) {
		this.starDate = starDate;
	}
}
