/*
 * Carries a receipt header together with its item lines as one request. Both are plain holders
 * that the caller sets and reads back through the getters, and any request-wide fields come from
 * BaseReq.
 */
package com.torvodor.freshorder.fragment.request;

import com.torvodor.fpf.common.BaseReq;
import com.torvodor.freshorder.model.FpfReceiptItem;
import com.torvodor.freshorder.model.FpfReceiptValue;

import java.util.List;

/**
 * 确认收货请求
 */
public class ConfirmReceiveReq extends BaseReq {

	/**
	 * 收货单
	 */
	private FpfReceiptValue receipt;
	/**
	 * 收货单明细
	 */
	private List<FpfReceiptItem> receiptItems;

	public FpfReceiptValue getReceipt() {
		return receipt;
	}

	public void setReceipt(FpfReceiptValue receipt) {
		this.receipt = receipt;
	}

	public List<FpfReceiptItem> getReceiptItems() {
		return receiptItems;
	}

	public void setReceiptItems(List<FpfReceiptItem> receiptItems) {
		this.receiptItems = receiptItems;
	}
}
