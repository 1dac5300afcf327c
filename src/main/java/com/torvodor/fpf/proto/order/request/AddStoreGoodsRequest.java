/*
 * Adds vendor goods to the favourites list in one call; each StoreGoodsDTO entry pairs a goodsId
 * with a vid.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

import java.util.List;

/**
 * 收藏厂商的商品
 */
public class AddStoreGoodsRequest extends YoopRequest {
	private List<StoreGoodsDTO> goods;

	public List<AddStoreGoodsRequest.StoreGoodsDTO> getGoods() {
		return goods;
	}

	@Override
	public String getMsgId() {
		return "addstoregoods";
	}

	/**
	 * The caller's list is kept by reference, so changing it after this call changes the request.
	 */
	public void setGoods(List<StoreGoodsDTO> goods) {
		this.goods = goods;
	}

	public static class StoreGoodsDTO {
		private int goodsId;
		private int vid;

		public int getGoodsId() {
			return goodsId;
		}

		public int getVid() {
			return vid;
		}

		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}

		public void setVid(int vid) {
			this.vid = vid;
		}
	}
}
