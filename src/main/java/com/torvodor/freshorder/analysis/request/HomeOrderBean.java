package com.torvodor.freshorder.analysis.request;

import java.util.ArrayList;

/**
 * 首页订单
 */
public class HomeOrderBean {
	/** 标题 */
	public String title;
	
	/** 编号 */
	public String num;
	
	/** 电话 */
	public String phone;
	
	/** 长短信购买订单(0) 返现(补差价)(1) 返券(2) 返利(3) */
	public int type;

	/** 订单 */
	public String order;

	/** 具体信息 */
	public ArrayList<Price> aPrice = new ArrayList<HomeOrderBean.Price>();

	/**
	 * Amounts are kept as strings, so formatting is up to the caller.
	 */
	public static class Price {
		/** 返券金额、代替付金额金额 */
		public String replacePay;
		
		/** 返利金额 */
		public String rebate;
	}
}
