/*
 * Supplies the cells of a grid of PromotionBean items: the count and the items come straight from
 * the list given to the constructor, and each cell is inflated from item_frm_lookupgrid once and
 * then reused through its tag.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.PromotionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购及活动促销适配器
 */
public class LookupResultGridAdapter extends BaseAdapter {
	class ContactItemView{//内部类
		public ImageView img_left;//左侧图片
	}
	
	Context _context;
	List<PromotionBean> _List = new ArrayList<PromotionBean>();
	public LookupResultGridAdapter(Context c, List<PromotionBean> List) {
		this._context = c;
		// The adapter keeps the caller's list object itself rather than a copy, so later changes
		// to that list appear once notifyDataSetChanged is called.
		this._List = List;
	}
	
	@Override
	public int getCount() {
		return _List.size();
	}

	@Override
	public Object getItem(int pos) {
		return _List.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView cv = null;
		// A null convertView means there is no recycled cell, so a new one is inflated; otherwise
		// the holder saved earlier with setTag is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_lookupgrid, null);
			cv = new ContactItemView();
			convertView.setTag(cv);
		}else{
			cv = (ContactItemView)convertView.getTag();
		}
		return convertView;
	}

}
