/*
 * Binds factory promotion entries to list rows inflated from item_limg_r3rlyt_. getView keeps the
 * row's views in a ContactItemView tag. It then fills the title, sales, promotion price, store
 * amount and the begin-end range, and shows the sale price struck through. All values come
 * straight from the public fields of each FactoryPromInfo.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.WholesalersPromResult.FactoryPromInfo;

import java.util.ArrayList;

public class FactoryPromotionAdapter extends BaseAdapter {
	
	Context _context;
	ArrayList<FactoryPromInfo> _alfactoryPmBean;

	public FactoryPromotionAdapter(Context c,
			ArrayList<FactoryPromInfo> alFpBean) {
		_context = c;
		_alfactoryPmBean=alFpBean;
	}

	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row and never reads the
		// null list.
		return _alfactoryPmBean==null?0:_alfactoryPmBean.size();
	}

	public Object getItem(int index) {
		return _alfactoryPmBean==null?null:_alfactoryPmBean.get(index);
	}

	public long getItemId(int postion) {
		return postion;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView temp = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_limg_r3rlyt_, null);
			temp = new ContactItemView();
			temp.rlyt=(RelativeLayout) convertView.findViewById(R.id.frm_afplv_rlyt);
			temp.img = (ImageView) convertView.findViewById(R.id.frm_afplv_img);
			temp.txt_title = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_title);
			temp.txt_salesvolume_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_salesvolume_datanum);
			temp.txt_originalcost_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_originalcost_datanum);
			temp.txt_promotion_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_promotion_datanum);
			temp.txt_rebate_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_rebate_datanum);
			temp.txt_data_time = (TextView) convertView
					.findViewById(R.id.frm_afplv_txt_data_time);
			convertView.setTag(temp);
		} else {
			temp = (ContactItemView) convertView.getTag();
		}
		// The numbers are shown through String.valueOf without formatting. For example, a double
		// salePrice of 12.0 reads "12.0", not "12.00".
		FactoryPromInfo bean = _alfactoryPmBean.get(position);
		String soriginalcost_datanum=String.valueOf(bean.salePrice);
		temp.txt_title.setText(bean.itemName);
		temp.txt_salesvolume_datanum.setText(String.valueOf(bean.sales));
		temp.txt_promotion_datanum.setText(String.valueOf(bean.promPrice));
		temp.txt_rebate_datanum.setText(String.valueOf(bean.storeAMT));
		// Joins the two range fields with a hyphen: begin A and end B give "A-B". A null field
		// prints as "null".
		temp.txt_data_time.setText(bean.beginDT+"-"+bean.endDT);
		// A new SpannableString is built on each bind, so a recycled row never keeps an old span.
		// The span runs from 0 to the string's length, for example 0 to 4 for "12.5", so it covers
		// every character. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at
		// either end.
		SpannableString sp=new SpannableString(soriginalcost_datanum);
		sp.setSpan(new StrikethroughSpan(), 0, soriginalcost_datanum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		temp.txt_originalcost_datanum.setText(sp);
		return convertView;
	}

	

	/**
	 * Holder kept as the row's tag. rlyt and img are looked up, but getView sets nothing on them.
	 */
	class ContactItemView {
		public RelativeLayout rlyt;
		public ImageView img;
		public TextView txt_title;
		public TextView txt_salesvolume_datanum;
		public TextView txt_originalcost_datanum;
		public TextView txt_promotion_datanum;
		public TextView txt_rebate_datanum;
		public TextView txt_data_time;
		
	}
}
