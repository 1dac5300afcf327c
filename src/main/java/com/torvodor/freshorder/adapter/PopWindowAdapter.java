/*
 * Renders a list of option strings for a popup and marks the selected position with a visible icon
 * and a white background, while other rows hide the icon and use the cat1_bg color. The selection
 * starts at 0 and is changed through onItemSelect or setmSelect. Rows show the new value only when
 * getView runs for them again.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;

import java.util.List;

public class PopWindowAdapter extends BaseAdapter {

	private List<String> dList;
	private Context context;
	private int mSelect = 0;// 选择的位置

	public PopWindowAdapter(Context context, List<String> listNames) {
		super();
		this.context = context;
		this.dList = listNames;
	}

	/**
	 * Only the position is stored; the view argument is not read.
	 */
	public void onItemSelect(View view, int position) {
		this.mSelect = position;
	}

	public int getmSelect() {
		return mSelect;
	}

	public void setmSelect(int mSelect) {
		this.mSelect = mSelect;
	}

	public int getCount() {
		return dList.size();
	}

	public Object getItem(int position) {
		return dList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field overwritten on each getView call, so after a bind it holds the holder of the
	 * row just bound.
	 */
	public ViewHolder vh;

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.poupwindow_item, null);
			vh = new ViewHolder();
			vh.ll_option = (LinearLayout) convertView.findViewById(R.id.ll_option);
			vh.tv_option_text = (TextView) convertView.findViewById(R.id.tv_option);
			vh.iv_option_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String text = dList.get(position);
		// A null option leaves text, icon and background exactly as the recycled row had them.
		if(text != null){
			vh.tv_option_text.setText(text);

			if(position == mSelect){
				vh.iv_option_icon.setVisibility(View.VISIBLE);
			} else {
				vh.iv_option_icon.setVisibility(View.GONE);
			}

			if (position == getmSelect()) {
	  			convertView.setBackgroundResource(R.color.white);
	  		} else {
	  			convertView.setBackgroundResource(R.color.cat1_bg);
	  		}
		}

		return convertView;
	}

	public class ViewHolder {
		LinearLayout ll_option;
		TextView tv_option_text;
		ImageView iv_option_icon;
	}

}
