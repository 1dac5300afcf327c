/*
 * Shows a list of strings, one row per string, in the single text view of item_frm_area. Each
 * row's view is reused through a holder kept as the view's tag.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	public static String TAG = "AreaAdapter";

	List<String> _svalue;
	Context _context;

	public AreaAdapter(Context context, List<String> arrsv) {
		_context = context;
		_svalue = arrsv;
		// Prints the list size to standard output. This reads arrsv, so a null list throws here
		// even though getCount treats null as empty.
		System.out.println(arrsv.size()+" 111");
	}

	@Override
	public int getCount() {
		return _svalue == null ? 0 : _svalue.size();
	}

	@Override
	public Object getItem(int position) {
		return _svalue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItemView temp = null;
		// A row is inflated only when there is no recycled view. Otherwise the holder saved by
		// setTag is reused and the findViewById lookups are skipped.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_area, null);
			temp = new ContactItemView();
			temp.txt_Name = (TextView) convertView
					.findViewById(R.id.item_frm_area_text);
			convertView.setTag(temp);
		} else {
			temp = (ContactItemView) convertView.getTag();
		}
		String sValueBean = _svalue.get(position);
		// A null entry leaves the text that the recycled row showed last.
		if (sValueBean != null) {
			temp.txt_Name.setText(sValueBean);
		}

		return convertView;
	}

	class ContactItemView {
		public TextView txt_Name;

	}
}
