/*
 * Re-adds goods to an order sheet after cancellation, addressed by sheetId and coEid.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 取消后,重新加入预约单
 */
public class AgainAddStoreGoodsRequest extends YoopRequest {
	private int coEid;
	/**
	 * An int here, while the other order-sheet requests use a long sheetId.
	 */
	private int sheetId;

	public int getCoEid() {
		return coEid;
	}

	@Override
	public String getMsgId() {
		return "againaddstoregoods";
	}

	public int getSheetId() {
		return sheetId;
	}

	public void setCoEid(int coEid) {
		this.coEid = coEid;
	}

	public void setSheetId(int sheetId) {
		this.sheetId = sheetId;
	}
}
