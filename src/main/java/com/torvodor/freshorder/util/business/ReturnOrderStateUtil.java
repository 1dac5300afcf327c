/*
 * Maps return-order states 0 to 5 to their display text through public static fields named by
 * state number.
 */
package com.torvodor.freshorder.util.business;

/**
 * 退货单状态显示文字(状态6"已完成"与订单相同,见OrderStateUtil)
 */
public class ReturnOrderStateUtil {

	public static String state0 = "待审核";
	public static String state1 = "审核通过";
	public static String state2 = "审核未通过";
	public static String state3 = "已退货";
	public static String state4 = "已取消";
	public static String state5 = "已收货";

}
