/*
 * Shows one editable row per CollectOrderInfo: the date label opens a DateChooseDialog and the
 * message box writes straight into the record, so the caller reads delivery dates and messages
 * back from the same list objects. Listeners are attached once per row view and find their item
 * through tag.position, which is -1 while the row is being filled.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.DateChooseDialog;
import com.torvodor.freshorder.model.CollectOrderInfo;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.List;

/**
 * 订单汇总: 每个供应商一行, 显示商品数和金额, 可填写交货日期和留言
 */
public class OrderCollectAdapter extends BaseAdapter {

	private Context _context;
	private List<CollectOrderInfo> _list;

	public OrderCollectAdapter(Context context, List<CollectOrderInfo> list) {
		_context = context;
		_list = list;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return _list == null ? 0 : _list.size();
	}

	@Override
	public Object getItem(int position) {
		return _list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Hold tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.item_ordercollect, null);
			tag = new Hold();
			tag.txt_vendername = (TextView) convertView.findViewById(R.id.item_odrclt_txt_vendername);
			tag.txt_goodsnum = (TextView) convertView.findViewById(R.id.item_odrclt_txt_goodsnum);
			tag.txt_total = (TextView) convertView.findViewById(R.id.item_odrclt_txt_total);
			tag.txt_date = (TextView) convertView.findViewById(R.id.frm_odrclt_txt_data);
			tag.et_message = (EditText) convertView.findViewById(R.id.item_odrclt_et_message);
			tag.txt_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tag.position < 0) {
						return;
					}
					// The record is captured before the dialog opens, so the chosen date is stored
					// on the item that was tapped.
					final CollectOrderInfo info = _list.get(tag.position);
					DateChooseDialog dcd = new DateChooseDialog(_context, "交货日期不能早于今天!");
					dcd.setOnItemOKDateLister(new DateChooseDialog.OnItemOKDate() {
						@Override
						public void onItemOKDate(String date) {
							info.deliveryDate = date;
							tag.txt_date.setText(date);
						}
					});
					dcd.show();
				}
			});
			tag.et_message.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Without the -1 guard, setText during binding of a recycled row would copy
					// the new item's message into the item that row showed before.
					if (tag.position >= 0) {
						_list.get(tag.position).message = s.toString();
					}
				}
			});
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		CollectOrderInfo info = _list.get(position);
		// 填值时不触发修改
		tag.position = -1;
		tag.txt_vendername.setText(info.vendName);
		// goods is read without a null check, so each record needs a goods list; its size is the
		// count shown.
		tag.txt_goodsnum.setText("商品数:" + info.goods.size());
		tag.txt_total.setText("¥" + CodeUtil.DF.format(info.total));
		// A null deliveryDate shows the prompt text instead of a date.
		tag.txt_date.setText(info.deliveryDate == null ? "选择交货日期" : info.deliveryDate);
		tag.et_message.setText(info.message);
		tag.position = position;
		return convertView;
	}

	class Hold {
		int position = -1;
		TextView txt_vendername, txt_goodsnum, txt_total, txt_date;
		EditText et_message;
	}
}
