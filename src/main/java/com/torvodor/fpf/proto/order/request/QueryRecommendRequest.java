/*
 * Fieldless request whose fixed message id alone asks for the store's recommended goods.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 查询店铺推荐 大家都在买
 */
public class QueryRecommendRequest extends YoopRequest {

	@Override
	public String getMsgId() {
		return "queryrecommend";
	}
}
