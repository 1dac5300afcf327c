/*
 * Creates a return sheet for one vender: the request carries venderId, payType, a retDate string,
 * a long sheetId and a list of GoodsRetDTO lines. Each line has a goods id, bulk and pack
 * quantities and prices, and a free-text notes field.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

import java.util.List;

/**
 * 新增退货单
 */
public class CreateStoreRetOrderRequest extends YoopRequest {
	private List<GoodsRetDTO> goods;
	private int payType;
	/**
	 * A plain string, so its format is not checked here.
	 */
	private String retDate;
	private long sheetId;
	private int venderId;

	public List<GoodsRetDTO> getGoods() {
		return goods;
	}

	@Override
	public String getMsgId() {
		return "createstoreretorder";
	}

	public int getPayType() {
		return payType;
	}

	public String getRetDate() {
		return retDate;
	}

	public long getSheetId() {
		return sheetId;
	}

	public int getVenderId() {
		return venderId;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setGoods(List<GoodsRetDTO> goods) {
		this.goods = goods;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setRetDate(String retDate) {
		this.retDate = retDate;
	}

	public void setSheetId(long sheetId) {
		this.sheetId = sheetId;
	}

	public void setVenderId(int venderId) {
		this.venderId = venderId;
	}

	/**
	 * 退货商品实体类
	 */
	public static class GoodsRetDTO {
		/**
		 * Unlike GoodsDTO in the order request, return lines carry notes and have no promId.
		 */
		private double bulkPrice;
		private int bulkQty;
		private int goodsId;
		private String notes;
		private double packPrice;
		private int packQty;

		public double getBulkPrice() {
			return bulkPrice;
		}

		public int getBulkQty() {
			return bulkQty;
		}

		public int getGoodsId() {
			return goodsId;
		}

		public String getNotes() {
			return notes;
		}

		public double getPackPrice() {
			return packPrice;
		}

		public int getPackQty() {
			return packQty;
		}

		public void setBulkPrice(double bulkPrice) {
			this.bulkPrice = bulkPrice;
		}

		public void setBulkQty(int bulkQty) {
			this.bulkQty = bulkQty;
		}

		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}

		public void setNotes(String notes) {
			this.notes = notes;
		}

		public void setPackPrice(double packPrice) {
			this.packPrice = packPrice;
		}

		public void setPackQty(int packQty) {
			this.packQty = packQty;
		}
	}
}
