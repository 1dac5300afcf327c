/*
 * Immutable pair of a submitted value and the text shown for it; both are fixed at construction.
 */
package com.torvodor.yoop.pulltorefresh.ui;

/**
 * 下拉选择项:值及显示文字
 */
public class SelectItem {

	private String value;
	private String text;

	public SelectItem(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
