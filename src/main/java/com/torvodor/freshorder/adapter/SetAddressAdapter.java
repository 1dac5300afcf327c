/*
 * Lists server addresses, one URL per row, and shows a mark image only on the row whose index
 * equals selectPosition.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.model.ServerAddress;

import java.util.List;

/**
 * 服务器地址列表: 选中的地址右侧显示选中标记
 */
public class SetAddressAdapter extends BaseAdapter {

	private Context _context;
	private List<ServerAddress> _list;
	/** 选中的位置 */
	private int selectPosition = -1;

	public SetAddressAdapter(Context context, List<ServerAddress> list) {
		_context = context;
		_list = list;
	}

	/**
	 * 选中一项
	 */
	public void onItemSelect(View view, int position) {
		// Only records the index; the mark moves when rows are next bound, for example after
		// notifyDataSetChanged.
		selectPosition = position;
	}

	@Override
	public int getCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public Object getItem(int position) {
		return _list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.choose_item, null);
			tag = new Hold();
			tag.txt_url = (TextView) convertView.findViewById(R.id.choose_item_text);
			tag.img_sel = (ImageView) convertView.findViewById(R.id.choose_item_img);
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		tag.txt_url.setText(_list.get(position).getUrl());
		// GONE takes the mark out of the layout on unselected rows; setting visibility on every
		// bind clears marks left on recycled views.
		tag.img_sel.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Hold {
		TextView txt_url;
		ImageView img_sel;
	}
}
