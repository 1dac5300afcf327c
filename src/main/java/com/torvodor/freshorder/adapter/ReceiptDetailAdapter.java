/*
 * Lists receipt lines with an editable received count and weight; edits write into the
 * ReceiptDetailValue items, and weight edits refresh the amount label. The amount is the sum of
 * price x weight over all lines minus _discount, which is fixed at construction as the gap between
 * that sum and the receipt's recMoney, so the label starts at recMoney and moves only with weight
 * changes.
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

import com.torvodor.fpf.util.StringUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.model.ReceiptDetailValue;
import com.torvodor.freshorder.model.ReceiptValue;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.List;

/**
 * 收货单明细: 待收货时可修改实收件数和验收重量, 修改重量后重算收货金额(验收单价 x 验收重量, 再减去订单的促销优惠)
 */
public class ReceiptDetailAdapter extends BaseAdapter {

	private Context _context;
	private List<ReceiptDetailValue> _list;
	private ReceiptValue _receipt;
	/** 收货金额 */
	private TextView _tvPayValue;
	/** 明细合计与收货单金额之差 (订单的促销优惠), 重算时保留 */
	private double _discount;

	public ReceiptDetailAdapter(Context context, List<ReceiptDetailValue> list, ReceiptValue receipt, TextView tvPayValue) {
		_context = context;
		_list = list;
		_receipt = receipt;
		_tvPayValue = tvPayValue;
		// Example: lines summing to 105.0 with recMoney 100.0 give a discount of 5.0; if a weight
		// edit raises the sum to 110.0, the label shows 105.0. Without a receipt or list the
		// discount is 0.
		_discount = receipt == null || list == null ? 0.00 : linesTotal() - receipt.getRecMoney();
	}

	@Override
	public int getCount() {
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

	/** 已收货(5)和已完成(6)的收货单不能再修改 */
	private boolean isEditable() {
		// A null receipt leaves the fields editable, as does any status other than 5 or 6.
		return _receipt == null || (_receipt.getStatus() != 5 && _receipt.getStatus() != 6);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Hold tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.frm_receipt_detail_item, null);
			tag = new Hold();
			tag.txt_name = (TextView) convertView.findViewById(R.id.item_frm_receipt_goods_name);
			tag.txt_price = (TextView) convertView.findViewById(R.id.item_frm_receipt_goods_price);
			tag.et_amount = (EditText) convertView.findViewById(R.id.et_receive_goods_amount);
			tag.et_weight = (EditText) convertView.findViewById(R.id.et_receive_goods_weight);
			tag.et_amount.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (tag.position >= 0) {
						// 0 is passed as the fallback for text that does not parse; count edits do
						// not change the amount.
						_list.get(tag.position).setRecQty(StringUtil.strToInteger(s.toString(), 0));
					}
				}
			});
			tag.et_weight.addTextChangedListener(new Watcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (tag.position >= 0) {
						// Only weight feeds the amount, so only this watcher recalculates it.
						_list.get(tag.position).setRecWeight(StringUtil.strToDobule(s.toString(), 0.0));
						showTotal();
					}
				}
			});
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		ReceiptDetailValue rdv = _list.get(position);
		// 填值时不触发修改
		tag.position = -1;
		tag.txt_name.setText(rdv.getGoodsName());
		tag.txt_price.setText("¥" + CodeUtil.formatNum(toDouble(rdv.getRecPrice())));
		// Null values show as empty boxes.
		tag.et_amount.setText(rdv.getRecQty() == null ? "" : String.valueOf(rdv.getRecQty()));
		tag.et_weight.setText(rdv.getRecWeight() == null ? "" : CodeUtil.formatNum(rdv.getRecWeight()));
		// Editability is applied again on every bind because a recycled view keeps its previous
		// enabled state.
		tag.et_amount.setEnabled(isEditable());
		tag.et_weight.setEnabled(isEditable());
		tag.position = position;
		return convertView;
	}

	/**
	 * 合计收货金额
	 */
	private void showTotal() {
		_tvPayValue.setText(CodeUtil.formatNum(linesTotal() - _discount));
	}

	private double linesTotal() {
		double total = 0.00;
		for (ReceiptDetailValue rdv : _list) {
			// A null price or weight counts as 0, so a line with no weight adds nothing.
			total += toDouble(rdv.getRecPrice()) * toDouble(rdv.getRecWeight());
		}
		return total;
	}

	private double toDouble(Double value) {
		return value == null ? 0.00 : value;
	}

	class Hold {
		int position = -1;
		TextView txt_name, txt_price;
		EditText et_amount, et_weight;
	}

	abstract class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
