/*
 * Wraps the grid model of receipts returned by a receipt query, alongside the status fields
 * BaseResp provides; it does no processing of its own.
 */
package com.torvodor.freshorder.fragment.response;

import com.torvodor.fpf.common.BaseResp;
import com.torvodor.fpf.cusiui.grid.banes.GridModel;
import com.torvodor.freshorder.model.ReceiptValue;

/**
 * 收货单查询响应
 */
public class CustomerReceiveResp extends BaseResp {

	/**
	 * 收货单列表
	 */
	private GridModel<ReceiptValue> datas;

	public GridModel<ReceiptValue> getDatas() {
		return datas;
	}

	public void setDatas(GridModel<ReceiptValue> datas) {
		this.datas = datas;
	}
}
