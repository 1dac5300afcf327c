/*
 * Shared string constants: relative request paths for customer, vendor, goods, purchase, sorting
 * and order-pool endpoints, the key under which the server URL is kept, preference keys grouped in
 * PreferKey, and action names in the ACTIVE_ constants.
 */
package com.torvodor.fpf.common;

/***
 * 一些静态常量,便于获取
 * 
 */
public final class Constants {

	public static final String SERVER_URL_KEY = "SERVER_URL_KEY";
	public static final String DEAL_CUSTOMER = "bas/bascustomer.do";
	/** 供应商路径 */
	public static final String DEAL_VENDER = "bas/vender.do";
	/** 商品信息 */
	public static final String DEAL_GOODS = "bas/basgoods.do";
	/** 拣货单路径 */
	public static final String SEARCH_PURCHASE_COLLECT = "pur/purchase.do";
	/** 分拣单 */
	public static final String SEARCH_SORT_LIST = "pur/fpfsortingitem.do";
	/** 分拣记录 */
	public static final String SEARCH_SORT_RECORD = "pur/fpfSortingItemList.do";
	/** 采购单明细 */
	public static final String SEARCH_PURCHASE_GOODS_DETAIL = "order/fpforderitempool.do";

	/** 保存登陆信息的key值 */
	public static final class PreferKey {
		public static final String SESSION_USER = "SESSION_USER";
		public static final String LOADING_STATE = "LOADING_STATE";
	}

	/**
	 * Action names are kept apart from the paths above; ACTIVE_QUERYORDERITEMBYGID is the only one
	 * that does not start with "do".
	 */
	public static final String ACTIVE_DO_LIST = "doList",
			ACTIVE_DO_SINGLE = "doSingle", ACTIVE_DO_ALR_LIST = "doAlrList",
			ACTIVE_ADD_UPDATE = "doAddOrUpdate",
			ACTIVE_QUERYORDERITEMBYGID="queryFpfOrderItemPoolsByGId";

}
