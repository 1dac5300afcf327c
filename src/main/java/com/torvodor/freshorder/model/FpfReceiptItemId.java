/*
 * Serializable composite key for a receipt line: sheet number, line number, goods index and sale
 * type, each boxed and null until set. It declares no equals or hashCode, so two keys with equal
 * fields still compare as different objects in maps and sets.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;

public class FpfReceiptItemId implements Serializable {
	private Integer sheetId;//	编号
	private Integer lineNum;//	行号
	private Integer goodsId ; //	商品编码索引
	private String stype ; //	销售类型
	public Integer getSheetId() {
		return sheetId;
	}
	public void setSheetId(Integer sheetId) {
		this.sheetId = sheetId;
	}
	public Integer getLineNum() {
		return lineNum;
	}
	public void setLineNum(Integer lineNum) {
		this.lineNum = lineNum;
	}
	public Integer getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
}
