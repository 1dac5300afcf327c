/*
 * Order report reply. Each row covers one vendor with its id, name, order amount, order count and
 * count of goods kinds, on top of the common return code and message.
 */
package com.torvodor.fpf.proto.order.response;

import com.lib.proto.YoopResponse;

import java.util.List;

/**
 * 订单统计
 */
public class QueryOrderReportResponse extends YoopResponse {

	/**
	 * Rows in reply order; the field stays null when the reply sets none, so readers must allow
	 * for null.
	 */
	private List<OrderReportDto> rows;

	public List<OrderReportDto> getRows() {
		return rows;
	}

	public void setRows(List<OrderReportDto> rows) {
		this.rows = rows;
	}

	/**
	 * 按供应商统计的一行
	 */
	public static class OrderReportDto {
		/**
		 * Vendor id, the key of each row.
		 */
		private int venderId;
		private String venderName;
		/**
		 * 订单金额
		 */
		private double payValue;
		/**
		 * 订单数
		 */
		private int orderNum;
		/**
		 * 商品种类数
		 */
		private int goodsNum;

		public int getVenderId() {
			return venderId;
		}

		public String getVenderName() {
			return venderName;
		}

		public double getPayValue() {
			return payValue;
		}

		public int getOrderNum() {
			return orderNum;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public void setVenderId(int venderId) {
			this.venderId = venderId;
		}

		public void setVenderName(String venderName) {
			this.venderName = venderName;
		}

		public void setPayValue(double payValue) {
			this.payValue = payValue;
		}

		public void setOrderNum(int orderNum) {
			this.orderNum = orderNum;
		}

		public void setGoodsNum(int goodsNum) {
			this.goodsNum = goodsNum;
		}
	}
}
