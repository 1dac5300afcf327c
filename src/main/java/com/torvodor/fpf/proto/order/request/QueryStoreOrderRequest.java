/*
 * Fetches one order sheet by its long sheetId; an unset sheetId stays 0.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 按单号查询预约单
 */
public class QueryStoreOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "querystoreorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
