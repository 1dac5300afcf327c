/*
 * Supplies PromotionBean items to an Android list, with count and items taken from the list passed
 * to the constructor. getView inflates item_frm_promotion only when it is given no recycled view.
 * It then stores the looked-up child views in a holder kept as the view's tag, so recycled rows
 * skip findViewById. The holder groups four areas: a left image, a middle block of five texts, a
 * right area with a text and a shopping button, and a second right area with a selection image and
 * a text.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.PromotionBean;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter {

	List<PromotionBean> _List;
	Context _context;
	
	public PromotionAdapter(Context c, List<PromotionBean> data) {
		_List = new ArrayList<PromotionBean>();
		_context = c;
		// The caller's list is held by reference, not copied, so later changes to it show once the
		// list view refreshes.
		_List = data;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return _List.size();
	}

	@Override
	public Object getItem(int pos) {
		return _List.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView tag = null;
		// A recycled view already carries its holder as tag, so only a fresh view pays for
		// inflation and lookups.
		if (convertView == null) {

			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_promotion, null);
			tag = new ContactItemView();
			tag.rlyt_img_left = (RelativeLayout) convertView.findViewById(R.id.item_frm_pmt_rlyt_img_left);
			tag.img_left = (ImageView) convertView.findViewById(R.id.item_frm_pmt_img_left);
			
			tag.lyt_mid = (LinearLayout) convertView.findViewById(R.id.item_frm_pmt_lyt_mid);
			tag.mid_txt0 = (TextView) convertView.findViewById(R.id.item_frm_pmt_mid_txt0);
			tag.mid_txt1 = (TextView) convertView.findViewById(R.id.item_frm_pmt_mid_txt1);
			tag.mid_txt2 = (TextView) convertView.findViewById(R.id.item_frm_pmt_mid_txt2);
			tag.mid_txt3 = (TextView) convertView.findViewById(R.id.item_frm_pmt_mid_txt3);
			tag.mid_txt4 = (TextView) convertView.findViewById(R.id.item_frm_pmt_mid_txt4);
			
			tag.lyt_right = (LinearLayout) convertView.findViewById(R.id.item_frm_pmt_rlyt_right);
			tag.rtxt = (TextView) convertView.findViewById(R.id.item_frm_pmt_rtxt);
			tag.btn_shopping = (Button) convertView.findViewById(R.id.item_frm_pmt_btn_shopping);
			
			tag.lyt_right2 = (LinearLayout) convertView.findViewById(R.id.item_frm_pmt_lyt_right2);
			tag.img_sel = (ImageView) convertView.findViewById(R.id.item_frm_pmt_img_sel);
			tag.mid_rtxt2 = (TextView) convertView.findViewById(R.id.item_frm_pmt_rtxt2);
			
			convertView.setTag(tag);
		} else {
			tag = (ContactItemView) convertView.getTag();
		}
		
		return convertView;
	}

	class ContactItemView {
		public RelativeLayout rlyt_img_left;
		public ImageView img_left;
		
		public LinearLayout lyt_mid;
		public TextView mid_txt0;
		public TextView mid_txt1;
		public TextView mid_txt2;
		public TextView mid_txt3;
		public TextView mid_txt4;
		
		public LinearLayout lyt_right;
		public TextView rtxt;
		public Button btn_shopping;
		
		public LinearLayout lyt_right2;
		public ImageView img_sel;
		public TextView mid_rtxt2;
	}

}
