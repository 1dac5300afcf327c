/*
 * Removes one favourite goods entry, addressed by goodsid together with vid.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 输入厂商标识删除厂商商品
 */
public class DeleteStoreGoodsRequest extends YoopRequest {
	/**
	 * Spelled goodsid here, while AddStoreGoodsRequest uses goodsId alongside the same vid.
	 */
	private int goodsid;
	private int vid;

	public int getGoodsid() {
		return goodsid;
	}

	@Override
	public String getMsgId() {
		return "deletestoregoods";
	}

	public int getVid() {
		return vid;
	}

	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}
}
