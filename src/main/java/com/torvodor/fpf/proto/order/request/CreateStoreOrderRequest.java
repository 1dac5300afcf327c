/*
 * Creates order sheets in a nested shape: the request holds a sourceType and a list of OrderDTO,
 * each naming a venderId. Each OrderDTO carries its own delivery date string, payment type,
 * message and a list of GoodsDTO lines. Each line gives a goods id with separate bulk and pack
 * quantities and prices, plus a promId.
 */
package com.torvodor.fpf.proto.order.request;

import com.lib.proto.YoopRequest;

import java.util.List;

/**
 * 新增预约单
 */
public class CreateStoreOrderRequest extends YoopRequest {
	private List<OrderDTO> orders;
	private int sourceType;

	@Override
	public String getMsgId() {
		return "createstoreorder";
	}

	public List<OrderDTO> getOrders() {
		return orders;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setOrders(List<OrderDTO> orders) {
		this.orders = orders;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Lists are held by reference; a null goods list is stored as null, not replaced with an empty
	 * one.
	 */
	public static class OrderDTO {
		private String deliveryDate;
		private List<GoodsDTO> goods;
		private String message;
		private int payType;
		private int venderId;

		public String getDeliveryDate() {
			return deliveryDate;
		}

		public List<GoodsDTO> getGoods() {
			return goods;
		}

		public String getMessage() {
			return message;
		}

		public int getPayType() {
			return payType;
		}

		public int getVenderId() {
			return venderId;
		}

		public void setDeliveryDate(String deliveryDate) {
			this.deliveryDate = deliveryDate;
		}

		public void setGoods(List<GoodsDTO> goods) {
			this.goods = goods;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setPayType(int payType) {
			this.payType = payType;
		}

		public void setVenderId(int venderId) {
			this.venderId = venderId;
		}
	}

	/**
	 * 商品实体类
	 */
	public static class GoodsDTO {
		/**
		 * Bulk and pack amounts are separate fields; for example, a line with packQty 2 and
		 * bulkQty 3 keeps both counts as given, and nothing here adds them or checks them against
		 * the prices.
		 */
		private double bulkPrice;
		private int bulkQty;
		private int goodsId;
		/**
		 * Prices are doubles, so a value such as 0.1 is held as a binary approximation.
		 */
		private double packPrice;
		private int packQty;
		private int promId;

		public double getBulkPrice() {
			return bulkPrice;
		}

		public int getBulkQty() {
			return bulkQty;
		}

		public int getGoodsId() {
			return goodsId;
		}

		public double getPackPrice() {
			return packPrice;
		}

		public int getPackQty() {
			return packQty;
		}

		public int getPromId() {
			return promId;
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

		public void setPackPrice(double packPrice) {
			this.packPrice = packPrice;
		}

		public void setPackQty(int packQty) {
			this.packQty = packQty;
		}

		public void setPromId(int promId) {
			this.promId = promId;
		}
	}
}
