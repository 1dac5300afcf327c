/*
 * Goods category node with an id, a name and a picture. Nodes nest through childs, so the
 * categories form a tree of any depth.
 */
package com.torvodor.yoop.zdb.common.model;

import java.util.List;

/**
 * 商品分类对象
 * @Title: CategoryValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class CategoryValue {

	/**
	 * 分类ID
	 */
	private int catId;
	/**
	 * 分类名称
	 */
	private String catName;
	/**
	 * 分类图片
	 */
	private String picUrl;
	/**
	 * 子分类
	 */
	private List<CategoryValue> childs;

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Returns null if setChilds was never called. The returned list is the same one that was set,
	 * not a copy.
	 */
	public List<CategoryValue> getChilds() {
		return childs;
	}

	public void setChilds(List<CategoryValue> childs) {
		this.childs = childs;
	}
}
