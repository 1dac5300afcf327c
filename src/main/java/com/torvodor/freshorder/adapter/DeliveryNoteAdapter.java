/*
 * Lists delivery notes and marks one selected row. The selection starts at 0 and is changed by
 * setSelection or onItemSelect; getView reads it, paints that row white and every other row with
 * cat1_bg. Each row shows the sheet id, delivery date, amount and a status label taken from the
 * status code. Neither setter notifies observers, so the highlight changes only when the rows are
 * bound again.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.yoop.zdb.common.model.DeliveryNote;

import java.util.List;

public class DeliveryNoteAdapter extends BaseAdapter {
	
	private Context context;
	private List<DeliveryNote> dList;
	private int selection = 0;
	
	public DeliveryNoteAdapter(Context context, List<DeliveryNote> dList) {
		this.context = context;
		this.dList = dList;
		
	}
	
	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}
	
	/* 设置一个方法 用于在Item被点击时调用 */
	public void onItemSelect(View view, int position) {
		// Stores only the clicked position. The view argument is not read.
		this.selection = position;
	}

	@Override
	public int getCount() {
		return dList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list. For a non-empty list the position must be in range.
		return dList.isEmpty() ? null : dList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.frm_deliverynote_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_orderNo = (TextView) convertView.findViewById(R.id.tv_delivery_no);
			viewHolder.txt_orderDate = (TextView) convertView.findViewById(R.id.tv_delivery_date);
			viewHolder.txt_orderAccount = (TextView) convertView.findViewById(R.id.tv_delivery_money);
			viewHolder.txt_orderStatus = (TextView) convertView.findViewById(R.id.tv_delivery_state);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DeliveryNote dn = dList.get(position);
		if(null != dn){
			if (position == getSelection()) {
				convertView.setBackgroundResource(R.color.white);
			}else{
				convertView.setBackgroundResource(R.color.cat1_bg);
			}
			// Appending "" turns each value into its text form, for example an amount of 35.5
			// shows as "35.5".
			viewHolder.txt_orderNo.setText(dn.getSheetId()+"");
			viewHolder.txt_orderDate.setText(dn.getDeliveryDate()+"");
			viewHolder.txt_orderAccount.setText(dn.getDeliveryMoney()+"");
			String state = "";
			// Status 1 shows 未收货 (not received) and 0 shows 已收货 (received). Any other code sets an
			// empty label, which also clears text left from a recycled row.
			if(dn.getDeliveryStatus() == 1){
				state = "未收货";
			}else if(dn.getDeliveryStatus() == 0){
				state = "已收货";
			}
			viewHolder.txt_orderStatus.setText(state);
		}
		return convertView;
	}

	class ViewHolder {

		TextView txt_orderNo;

		TextView txt_orderDate;

		TextView txt_orderAccount;

		TextView txt_orderStatus;

	}
}
