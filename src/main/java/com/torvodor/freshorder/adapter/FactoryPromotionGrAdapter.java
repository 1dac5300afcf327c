/*
 * Fills grid cells inflated from item_timg_b3lyt with factory promotion entries. It shows the
 * title, sales, promotion price and store amount, plus the sale price struck through. There is no
 * date range, unlike the list-row layout. Each cell's views are found once and kept in a
 * ContactItemView tag, so recycled cells skip the lookups. The data comes from the public fields
 * of FactoryPromInfo.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.WholesalersPromResult.FactoryPromInfo;

import java.util.ArrayList;

public class FactoryPromotionGrAdapter extends BaseAdapter {
	
	Context _context;
	ArrayList<FactoryPromInfo> _alfactoryPmBean;

	public FactoryPromotionGrAdapter(Context c,
			ArrayList<FactoryPromInfo> alFpBean) {
		_context = c;
		_alfactoryPmBean=alFpBean;
	}

	public int getCount() {
		// With a null list the count is 0, so getView, which reads the list without a check, is
		// not reached.
		return _alfactoryPmBean==null?0:_alfactoryPmBean.size();
	}

	public Object getItem(int index) {
		return _alfactoryPmBean==null?null:_alfactoryPmBean.get(index);
	}

	public long getItemId(int postion) {
		// The position doubles as the id.
		return postion;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView temp = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_timg_b3lyt, null);
			temp = new ContactItemView();
			temp.rlyt=(RelativeLayout) convertView.findViewById(R.id.frm_afplv_gv_rlyt);
			temp.img = (ImageView) convertView.findViewById(R.id.frm_afplv_gv_img);
			temp.lyt_img = (LinearLayout) convertView.findViewById(R.id.frm_afplv_gv_lyt_img);
			temp.txt_title = (TextView) convertView
					.findViewById(R.id.frm_afplv_gv_txt_title);
			temp.txt_salesvolume_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_gv_txt_salesvolume_datanum);
			temp.txt_originalcost_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_gv_txt_originalcost_datanum);
			temp.txt_promotion_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_gv_txt_promotion_datanum);
			temp.txt_rebate_datanum = (TextView) convertView
					.findViewById(R.id.frm_afplv_gv_txt_rebate_datanum);
			convertView.setTag(temp);
		} else {
			temp = (ContactItemView) convertView.getTag();
		}
		FactoryPromInfo bean = _alfactoryPmBean.get(position);
		// Each number becomes text through String.valueOf, so a double promPrice of 8.0 reads
		// "8.0".
		String soriginalcost_datanum=String.valueOf(bean.salePrice);
		temp.txt_title.setText(bean.itemName);
		temp.txt_salesvolume_datanum.setText(String.valueOf(bean.sales));
		temp.txt_promotion_datanum.setText(String.valueOf(bean.promPrice));
		temp.txt_rebate_datanum.setText(String.valueOf(bean.storeAMT));
		
		// A fresh span each bind means recycled cells never carry an older one. The range 0 to
		// length covers the whole price, for example 0 to 5 for "19.90". EXCLUSIVE_EXCLUSIVE keeps
		// text added at the edges unstruck.
		SpannableString sp=new SpannableString(soriginalcost_datanum);
		sp.setSpan(new StrikethroughSpan(), 0, soriginalcost_datanum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		temp.txt_originalcost_datanum.setText(sp);
		return convertView;
	}

	

	/**
	 * Tag holder for a cell. rlyt, img and lyt_img are looked up but getView leaves their content
	 * unchanged.
	 */
	class ContactItemView {
		public RelativeLayout rlyt;
		public ImageView img;
		public LinearLayout lyt_img;
		public TextView txt_title;
		public TextView txt_salesvolume_datanum;
		public TextView txt_originalcost_datanum;
		public TextView txt_promotion_datanum;
		public TextView txt_rebate_datanum;
		
		
	}
}
