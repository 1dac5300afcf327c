/*
 * Gives cells for a list of strings. Each cell is inflated from item_categoryimg and keeps its
 * ImageView in a holder stored as the tag, for reuse.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvodor.freshorder.R;

import java.util.List;

public class CategoryImageAdapter extends BaseAdapter {

	
	Context _context;
	List<String> _slist;

	public CategoryImageAdapter(Context c, List<String> slist) {
		_context = c;
		_slist=slist;
	}

	public int getCount() {
		// A null list counts as zero items, so no position is requested, which matches the null
		// branch in getItem.
		return _slist==null?0:_slist.size();
	}

	public Object getItem(int pos) {
		return _slist==null?null:_slist.get(pos);
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell items apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItemView temp = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_categoryimg, null);
			temp = new ContactItemView();
			temp.img = (ImageView) convertView
					.findViewById(R.id.item_cgyimg_img);
			convertView.setTag(temp);
		} else {
			temp = (ContactItemView) convertView.getTag();
		}
		return convertView;
	}

	class ContactItemView {
		public ImageView img;

	}
}
