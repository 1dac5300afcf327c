/*
 * Holds display labels for order states 0 through 6, one Chinese string per state index.
 */
package com.torvodor.freshorder.util.business;

public class OrderStateUtil {

	public static String state0 = "待客审";
	public static String state1 = "审核通过";
	public static String state2 = "审核未通过";
	public static String state3 = "已发货";
	public static String state4 = "已取消";
	public static String state5 = "已收货";
	public static String state6 = "已完成";
	 
}
