/*
 * Lists a vendor's goods for the given vid, with a filter string that stays null unless set.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

/**
 * 商品列表
 */
public class QueryVenderGoodsRequest extends YoopRequest {
	private String filter;
	private int vid;

	public String getFilter() {
		return filter;
	}

	@Override
	public String getMsgId() {
		return "queryvendergoods";
	}

	public int getVid() {
		return vid;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}
}
