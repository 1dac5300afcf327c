/*
 * Adds a page number and page size to a protocol request; both are plain ints that stay 0 until
 * set.
 */
package com.lib.proto;

/**
 * 分页查询请求的基类
 * 
 * pageNo : 页码, 从1开始
 * pageSize : 每页记录数
 */
public abstract class YoopPageRequest extends YoopRequest {

	private int pageNo;
	private int pageSize;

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
