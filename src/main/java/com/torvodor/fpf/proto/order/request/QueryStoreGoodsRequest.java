/*
 * Lists favourite goods for the vendor given by vid, which stays 0 unless set.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 收藏商品列表
 */
public class QueryStoreGoodsRequest extends YoopRequest {
	private int vid;

	@Override
	public String getMsgId() {
		return "querystoregoods";
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}
}
