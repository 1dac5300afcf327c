/*
 * Search criteria for a goods query: a keyword, supplier, brand and category filters, a category
 * type, a sort field and direction, a store eid and paging. No defaults are set beyond Java's, so
 * an unset int filter is 0 rather than the -1 that means no limit. Callers must set -1 themselves
 * to drop a filter, and sortType stays null unless it is set.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 商品高级查询条件
 * @Title: CgenarelQueryValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class CgenarelQueryValue extends BaseBean {

	/**
	 * 查询关键字: 商品名称或条码
	 */
	private String filter;
	/**
	 * 供应商ID, -1为不限
	 */
	private int venderId;
	/**
	 * 品牌ID, -1为不限
	 */
	private int brandId;
	/**
	 * 分类ID, -1为不限
	 */
	private int catId;
	/**
	 * 分类类别: 0 全部, 1 常订, 3 水果, 4 蔬菜
	 */
	private int catType;
	/**
	 * 排序: -1 默认, 0 销量, 1 价格
	 */
	private int orderBy;
	/**
	 * 排序方式: asc, desc
	 */
	private String sortType;
	private int eid;
	/**
	 * pageNo and pageSize are not range-checked here; both start at 0.
	 */
	private int pageNo;
	private int pageSize;

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public int getVenderId() {
		return venderId;
	}

	public void setVenderId(int venderId) {
		this.venderId = venderId;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getCatType() {
		return catType;
	}

	public void setCatType(int catType) {
		this.catType = catType;
	}

	public int getOrderBy() {
		return orderBy;
	}

	/**
	 * The value is stored as given; nothing here checks it against the listed sort codes.
	 */
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
