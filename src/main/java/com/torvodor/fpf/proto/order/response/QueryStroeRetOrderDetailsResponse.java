/*
 * Reply for one return order. It holds header data, such as the return and original order numbers,
 * vendor, status, date, contact and total, plus the returned goods lines. The class has only
 * getters, so values are read here and never set.
 */
package com.torvodor.fpf.proto.order.response;

import com.lib.proto.YoopResponse;

import java.util.List;

/**
 * 退货单详情: 退货单头信息及退货商品明细
 */
public class QueryStroeRetOrderDetailsResponse extends YoopResponse {

	/** 退货单号 */
	private long sheetId;
	/** 原订单号 */
	private long refSheetId;
	private String venderName;
	/**
	 * Status is an int code that this class does not interpret.
	 */
	private int status;
	/** 退货日期 */
	private String retDate;
	private String contactMobile;
	private String address;
	/** 退货总金额 */
	private double retValue;
	/**
	 * Goods lines; stays null when the reply has none, since nothing initializes the list.
	 */
	private List<RetOrderItemDto> items;

	/**
	 * Order numbers are longs, so they can exceed the int range.
	 */
	public long getSheetId() {
		return sheetId;
	}

	public long getRefSheetId() {
		return refSheetId;
	}

	public String getVenderName() {
		return venderName;
	}

	public int getStatus() {
		return status;
	}

	public String getRetDate() {
		return retDate;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getAddress() {
		return address;
	}

	public double getRetValue() {
		return retValue;
	}

	public List<RetOrderItemDto> getItems() {
		return items;
	}

	/**
	 * 一行退货商品
	 */
	public static class RetOrderItemDto {
		/**
		 * Each line holds a pack part and a bulk part, each with its own price, quantity and unit.
		 * This class does not combine them into retValue.
		 */
		private String goodsName;
		/** 包装规格 */
		private String packSpec;
		private double packPrice;
		private int packQty;
		private String packUnit;
		private double bulkPrice;
		private int bulkQty;
		private String bulkUnit;
		/** 本行退货金额 */
		private double retValue;
		/**
		 * Picture address as text; null when the reply leaves it out.
		 */
		private String picUrl;
		private String notes;

		public String getGoodsName() {
			return goodsName;
		}

		public String getPackSpec() {
			return packSpec;
		}

		public double getPackPrice() {
			return packPrice;
		}

		public int getPackQty() {
			return packQty;
		}

		public String getPackUnit() {
			return packUnit;
		}

		public double getBulkPrice() {
			return bulkPrice;
		}

		public int getBulkQty() {
			return bulkQty;
		}

		public String getBulkUnit() {
			return bulkUnit;
		}

		public double getRetValue() {
			return retValue;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getNotes() {
			return notes;
		}
	}
}
