/*
 * Cancels one return sheet identified by its long sheetId; an unset sheetId stays 0.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 取消退货单
 */
public class CancelStoreRetOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "cancelstoreretorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
