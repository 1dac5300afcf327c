/*
 * Generic holder for one page of grid rows whose elements are of type K.
 */
package com.torvodor.fpf.cusiui.grid.banes;

import java.util.List;

/**
 * 表格一页的数据
 */
public class GridModel<K> {

	private List<K> rows;

	public List<K> getRows() {
		return rows;
	}

	public void setRows(List<K> rows) {
		this.rows = rows;
	}
}
