/*
 * Request body asking for a store's details, naming the store eid and userId; it has setters only.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 查询门店信息
 * @Title: ShopInfoValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class ShopInfoValue extends BaseBean {

	private int eid;
	private int userId;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
