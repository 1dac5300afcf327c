/*
 * Recommended category with an id, a name and a large picture path. It has getters only, so each
 * value stays at its default unless filled from outside.
 */
package com.torvodor.yoop.zdb.common.model;

/**
 * 推荐分类对象
 * @Title: RecommandCategoryValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class RecommandCategoryValue {

	/**
	 * 分类ID
	 */
	private int catId;
	/**
	 * 分类名称
	 */
	private String catName;
	/**
	 * 分类大图
	 */
	private String bigPic;

	public int getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	public String getBigPic() {
		return bigPic;
	}
}
