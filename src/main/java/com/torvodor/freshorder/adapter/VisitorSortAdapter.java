/*
 * Shows a visit ranking: each VisitorSortBean becomes a three-column row of eName, visitNum and
 * rank, using the shared left/middle/right text layout. getView inflates that layout only for a
 * fresh row, caches the three TextViews in a ContactItemView tag and rebinds recycled rows from
 * it. getCount and getItem treat a null list as empty.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.VisitRankResult;

import java.util.List;

public class VisitorSortAdapter extends BaseAdapter {
	Context _context;
	List<VisitRankResult.VisitorSortBean> _alVsbean;

	public VisitorSortAdapter(Context context, List<VisitRankResult.VisitorSortBean> alsvcounts) {
		this._context = context;
		this._alVsbean = alsvcounts;
	}

	@Override
	public int getCount() {
		return (_alVsbean == null) ? 0 : _alVsbean.size();
	}

	@Override
	public Object getItem(int postion) {
		return (_alVsbean == null) ? null : _alVsbean.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ContactItemView cv;
		if (view == null) {
			view = LayoutInflater.from(_context).inflate(
					R.layout.item_ltxt_m_matchtxt_rtxt, null);
			cv = new ContactItemView();
			cv.txt_store = (TextView) view.findViewById(R.id.item_ltxt);
			cv.txt_visitornum = (TextView) view.findViewById(R.id.item_mtxt);
			cv.txt_sort = (TextView) view.findViewById(R.id.item_rtxt);
			view.setTag(cv);
		} else {
			cv = (ContactItemView) view.getTag();
		}

		cv.txt_store.setText(_alVsbean.get(position).eName);
		// Numbers become text by string concatenation, so a visitNum of 12 shows as "12" with no
		// extra formatting.
		cv.txt_visitornum.setText(_alVsbean.get(position).visitNum+"");
		cv.txt_sort.setText(_alVsbean.get(position).rank+"");
		return view;
	}

	class ContactItemView {
		public TextView txt_store;
		public TextView txt_visitornum;
		public TextView txt_sort;
	}
}
