/*
 * Deletes the return sheet given by its long sheetId; an unset sheetId stays 0.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 删除当前的退货单接口
 */
public class DeleteStoreRetOrderRequest extends YoopRequest {
	private long sheetId;

	@Override
	public String getMsgId() {
		return "deletestoreretorder";
	}

	public long getSheetId() {
		return sheetId;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}
}
