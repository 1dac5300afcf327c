/*
 * Request body asking for a user's cart item count, naming the store eid and userId; it has
 * setters only.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 查询购物车商品数量
 * @Title: QueryCartCountValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class QueryCartCountValue extends BaseBean {

	private int eid;
	private int userId;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
