/*
 * Fieldless request whose fixed message id alone asks for all suppliers.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 查询厂商所有供应商
 */
public class QueryCoVendersRequest extends YoopRequest {

	@Override
	public String getMsgId() {
		return "querycovenders";
	}
}
