/*
 * Fetches the details of an existing return sheet by its long sheetId, which stays 0 unless set.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 传给退货单ID获得已经存在的退货单的订单详情
 */
public class QueryStroeRetOrderDetailsRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "queryretorderdetails";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
