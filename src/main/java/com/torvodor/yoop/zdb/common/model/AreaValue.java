/*
 * Request body naming one parent area whose child areas are listed; it has only a setter and no
 * getter.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 查询区域列表
 * @Title: AreaValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class AreaValue extends BaseBean {

	/**
	 * 上级区域ID, 0为省份
	 */
	private int parentId;

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
