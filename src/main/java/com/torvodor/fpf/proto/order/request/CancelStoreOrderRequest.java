/*
 * Cancels one order sheet identified by its long sheetId; an unset sheetId stays 0.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 取消预约单
 */
public class CancelStoreOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "cancelstoreorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
