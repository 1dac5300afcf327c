/*
 * Adds a page number and page size to a request parameter object; both are ints that stay 0 until
 * set.
 */
package com.torvodor.fpf.common;

/***
 * 分页请求参数基类
 * 
 * pageNum : 页码
 * pageSize : 每页记录数
 */
public class BasePageReq extends BaseReq {

	private int pageNum;

	private int pageSize;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
