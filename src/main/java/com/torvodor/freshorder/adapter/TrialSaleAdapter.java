/*
 * Supplies one row per PromotionBean, inflating item_frm_trialsale for each fresh row and reusing
 * recycled rows through a holder kept as the view tag. No field of the bean is written into the
 * row, so every row looks the same. getCount needs a non-null list.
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

public class TrialSaleAdapter extends BaseAdapter {
	Context _context;
	List<PromotionBean> _List = new ArrayList<PromotionBean>();

	public TrialSaleAdapter(Context context, List<PromotionBean> List) {
		_context = context;
		_List = List;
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
	public long getItemId(int arg0) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ContactItemView cv;
		if (view == null) {
			view = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_trialsale, null);
			cv = new ContactItemView();

			view.setTag(cv);
		} else {
			cv = (ContactItemView) view.getTag();
		}
		return view;
	}

	class ContactItemView {
		public ImageView img_left;

	}

}
