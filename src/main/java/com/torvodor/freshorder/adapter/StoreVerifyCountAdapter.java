/*
 * Feeds a ListView with per-store statistics: each OrderStatistcsItem becomes one row showing its
 * wName, preferentialAMT, prepayAMT and the sum of those two amounts. getView follows the
 * view-holder pattern. It inflates the row layout only when no recycled view is offered, caches
 * the four TextViews in a ContactItemView stored as the view's tag, and rebinds recycled rows from
 * that tag. getCount and getItem treat a null list as empty.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.OrderStatisticsResult;

import java.util.List;

public class StoreVerifyCountAdapter extends BaseAdapter {
	Context _context;
	List<OrderStatisticsResult.OrderStatistcsItem> _alsvCountBean;

	/**
	 * Stores the caller's list reference as given; a null list yields an adapter with no rows.
	 */
	public StoreVerifyCountAdapter(Context context,
			List<OrderStatisticsResult.OrderStatistcsItem> alsvcounts) {
		this._context = context;
		this._alsvCountBean = alsvcounts;
	}

	@Override
	public int getCount() {
		return (_alsvCountBean == null) ? 0 : _alsvCountBean.size();
	}

	@Override
	public Object getItem(int arg0) {
		return (_alsvCountBean == null) ? null : _alsvCountBean.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ContactItemView cv;

		if (view == null) {
			view = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_svcount_listview, null);
			cv = new ContactItemView();
			cv.txt_store = (TextView) view
					.findViewById(R.id.itm_frm_svcount_txt_store);
			cv.txt_privilege = (TextView) view
					.findViewById(R.id.itm_frm_svcount_txt_privilege);
			cv.txt_rebate = (TextView) view
					.findViewById(R.id.itm_frm_svcount_txt_rebate);
			cv.txt_real = (TextView) view
					.findViewById(R.id.itm_frm_svcount_txt_real);
			view.setTag(cv);
		} else {
			cv = (ContactItemView) view.getTag();
		}

		cv.txt_store.setText(_alsvCountBean.get(position).wName);
		cv.txt_privilege.setText(_alsvCountBean.get(position).preferentialAMT+"");
		cv.txt_rebate.setText(_alsvCountBean.get(position).prepayAMT+"");
		Double real = null;
		// The last column is the sum of the two amounts shown before it, e.g. prepayAMT 10.5 and
		// preferentialAMT 2.0 give 12.5.
		real = _alsvCountBean.get(position).prepayAMT
				+ _alsvCountBean.get(position).preferentialAMT;
		cv.txt_real.setText(real+"");

		return view;
	}

	class ContactItemView {
		public TextView txt_store;
		public TextView txt_privilege;
		public TextView txt_rebate;
		public TextView txt_real;
	}
}
