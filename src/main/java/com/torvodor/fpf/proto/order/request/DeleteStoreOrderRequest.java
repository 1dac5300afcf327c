/*
 * Deletes the order sheet given by its long sheetId; an unset sheetId stays 0.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 删除当前预约单
 */
public class DeleteStoreOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "deletestoreorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
