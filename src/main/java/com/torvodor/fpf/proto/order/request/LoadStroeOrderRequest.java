/*
 * Loads the details of an existing order sheet by its long sheetId, which stays 0 unless set.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 传给预约单ID获得已经存在的预约单的订单详情
 */
public class LoadStroeOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "loadstoreorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
