/*
 * Base list adapter that attaches itself to a ListView when built and keeps the current items
 * list. Row views come from the subclass through getCustView. Clicks go from the ListView listener
 * into onItemSelect, which records the position that getSelectPosition returns. setItems swaps the
 * data and triggers a redraw but leaves the recorded position unchanged.
 */
package com.torvodor.yoop.pulltorefresh.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器:创建时即绑定到ListView,行视图由子类生成,点击行时记录选中位置
 */
public abstract class SimpleLVAdapter extends BaseAdapter {

	private List<?> items = new ArrayList<Object>();

	/** 当前选中的位置,默认第一行 */
	private int selectPosition = 0;

	/**
	 * Registers itself as the adapter here, so the list is live at once and shows 0 rows until
	 * setItems is called.
	 */
	public SimpleLVAdapter(ListView listView) {
		listView.setAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row click goes through onItemSelect, so subclasses that override it must
				// call super or the selection is not recorded.
				onItemSelect(view, position);
			}
		});
	}

	/**
	 * 生成行视图
	 */
	public abstract View getCustView(int position, View view, ViewGroup parent);

	/**
	 * 点击行;子类覆写时先调用super以记录选中位置
	 */
	public void onItemSelect(View view, int position) {
		selectPosition = position;
	}

	public void setItems(List<?> items) {
		// A null list becomes an empty one so getCount never throws. A non-null list is kept by
		// reference, not copied.
		this.items = items == null ? new ArrayList<Object>() : items;
		notifyDataSetChanged();
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustView(position, convertView, parent);
	}
}
