/*
 * List adapter shared by the dialogs in this package. It shows one string per row and a marker
 * image only on the row at _selPos. setData swaps both the list and the selection and refreshes
 * the view, which lets CategoryDialog reuse one adapter across reloads.
 */
package com.torvodor.freshorder.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.freshorder.R;

import java.util.List;

/**
 * 选项列表适配器: 每行一个文字, 选中行右侧显示选中标记(choose_item布局)
 */
class ChooseItemAdapter extends BaseAdapter {

	private Context _context;
	private List<String> _datas;
	/**
	 * Index of the marked row; -1, or any index outside the list, marks none.
	 */
	private int _selPos;

	ChooseItemAdapter(Context context, List<String> datas, int selPos) {
		_context = context;
		_datas = datas;
		_selPos = selPos;
	}

	/**
	 * The list is kept by reference, not copied, so later changes by the caller show on the next
	 * redraw.
	 */
	void setData(List<String> datas, int selPos) {
		_datas = datas;
		_selPos = selPos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return _datas == null ? 0 : _datas.size();
	}

	@Override
	public Object getItem(int position) {
		return _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold tag;
		if (convertView == null) {
			// Inflated only when no recycled row is offered; the Hold tag caches the two child
			// views so later rebinds skip findViewById.
			convertView = LayoutInflater.from(_context).inflate(R.layout.choose_item, null);
			tag = new Hold();
			tag.txt = (TextView) convertView.findViewById(R.id.choose_item_text);
			tag.img = (ImageView) convertView.findViewById(R.id.choose_item_img);
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		tag.txt.setText(_datas.get(position));
		// Visibility is set on every bind because a recycled row may still show the marker from an
		// earlier position.
		tag.img.setVisibility(position == _selPos ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Hold {
		TextView txt;
		ImageView img;
	}
}
