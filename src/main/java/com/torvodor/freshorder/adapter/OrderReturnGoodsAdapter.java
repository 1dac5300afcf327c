/*
 * Drives the return-request list: each row carries a checkbox and four step buttons that change an
 * OrderReturnValue in place, after which updateTotal rescans the whole list to refresh the total
 * amount, kinds count and select-all box. Quantity steps go through QtyClick, which rejects any
 * step that would go negative or exceed the originally ordered amount. Hold.position is -1 while a
 * row is filled, so restoring the checkbox does not count as a selection change.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.yoop.zdb.common.model.OrderReturnValue;

import framework.utils.ImageHelperUtils;

import java.util.List;

/**
 * 申请退货的商品列表: 勾选退货商品, 加减包装数和定货单位数量(合计不超过原订购数量),
 * 修改后重算本行金额、合计金额、种类数和全选状态
 */
public class OrderReturnGoodsAdapter extends BaseAdapter {

	private Context _context;
	private List<OrderReturnValue> _list;
	/** 合计金额 */
	private TextView _tvTotal;
	/** 种类数 */
	private TextView _tvCount;
	/** 全选 */
	private CheckBox _cbAll;

	public OrderReturnGoodsAdapter(Context context, List<OrderReturnValue> list, TextView tvTotal, TextView tvCount, CheckBox cbAll) {
		_context = context;
		_list = list;
		_tvTotal = tvTotal;
		_tvCount = tvCount;
		_cbAll = cbAll;
	}

	/**
	 * Returns the live list, carrying the quantities, amounts and selections made in this adapter.
	 */
	public List<OrderReturnValue> getList() {
		return _list;
	}

	/**
	 * Only swaps the reference; totals are recomputed on the next check or step, not here.
	 */
	public void setList(List<OrderReturnValue> list) {
		_list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Hold tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.item_frm_orderreturngoods, null);
			tag = new Hold();
			tag.cb_select = (CheckBox) convertView.findViewById(R.id.item_frm_orderreturn_checkbox);
			tag.image = (CustomView) convertView.findViewById(R.id.item_frm_orderreturn_image);
			tag.txt_goodsname = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_text_goodsname);
			tag.txt_spec = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_text_spec);
			tag.txt_packPrice = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_text_packPrice);
			tag.txt_bulkPrice = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_text_bulkPrice);
			tag.txt_purValue = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_text_purValue);
			tag.txt_packQty = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_edit_packQty);
			tag.txt_bulkQty = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_edit_bulkQty);
			tag.iv_packMinus = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_iv_packMinus);
			tag.iv_packPlus = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_iv_packPlus);
			tag.iv_bulkMinus = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_iv_blukMinus);
			tag.iv_bulkPlus = (TextView) convertView.findViewById(R.id.item_frm_orderreturn_iv_bulkPlus);
			tag.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Selection lives on the model item, so it survives view recycling; each
					// change recomputes all totals.
					if (tag.position >= 0) {
						_list.get(tag.position).setSelect(isChecked);
						updateTotal();
					}
				}
			});
			// Each button carries a fixed step pair: (-1, 0) and (1, 0) move the pack quantity,
			// (0, -1) and (0, 1) move the bulk quantity.
			tag.iv_packMinus.setOnClickListener(new QtyClick(tag, -1, 0));
			tag.iv_packPlus.setOnClickListener(new QtyClick(tag, 1, 0));
			tag.iv_bulkMinus.setOnClickListener(new QtyClick(tag, 0, -1));
			tag.iv_bulkPlus.setOnClickListener(new QtyClick(tag, 0, 1));
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		OrderReturnValue orv = _list.get(position);
		// 填值时不触发勾选事件
		tag.position = -1;
		// With position at -1, the listener this may fire leaves the model and totals untouched.
		tag.cb_select.setChecked(orv.isSelect());
		String picUrl = FileServiceUtil.getImgUrl(orv.getPicUrl(), null, 0);
		ImageHelperUtils.getImageLoaderView(tag.image, picUrl, -1, -1, -1);
		tag.txt_goodsname.setText(orv.getGoodsName());
		tag.txt_spec.setText(orv.getSpec());
		tag.txt_packPrice.setText("¥" + CodeUtil.formatNum(orv.getPackPrice()) + "/" + orv.getPackUnit());
		tag.txt_bulkPrice.setText("¥" + CodeUtil.formatNum(orv.getBulkPrice()) + "/" + orv.getBulkUnit());
		// Quantities and line amount are drawn through showQty, the same path QtyClick uses after
		// a step.
		showQty(tag, orv);
		tag.position = position;
		return convertView;
	}

	private void showQty(Hold tag, OrderReturnValue orv) {
		tag.txt_packQty.setText(String.valueOf(orv.getPackQty()));
		tag.txt_bulkQty.setText(String.valueOf(orv.getBulkQty()));
		tag.txt_purValue.setText("¥" + CodeUtil.formatNum(orv.getPayValue()));
	}

	/**
	 * 加减退货数量: 不能小于0, 折合定货单位后不能超过原订购数量
	 */
	class QtyClick implements View.OnClickListener {
		Hold tag;
		int packStep, bulkStep;

		QtyClick(Hold tag, int packStep, int bulkStep) {
			this.tag = tag;
			this.packStep = packStep;
			this.bulkStep = bulkStep;
		}

		@Override
		public void onClick(View v) {
			if (tag.position < 0) {
				return;
			}
			OrderReturnValue orv = _list.get(tag.position);
			int packQty = orv.getPackQty() + packStep;
			int bulkQty = orv.getBulkQty() + bulkStep;
			// The limit is in bulk units: pack qty x pack unit qty + bulk qty must not exceed
			// getTotalBulkQty. E.g. with 10 per pack and 25 ordered, 2 packs + 5 bulk = 25 is
			// allowed, but one more bulk makes 26 and the click is ignored.
			if (packQty < 0 || bulkQty < 0 || packQty * orv.getPackUnitQty() + bulkQty > orv.getTotalBulkQty()) {
				return;
			}
			orv.setPackQty(packQty);
			orv.setBulkQty(bulkQty);
			// The line amount is recalculated from both quantities, e.g. 2 x 30 + 5 x 3.5 = 77.5.
			orv.setPayValue(packQty * orv.getPackPrice() + bulkQty * orv.getBulkPrice());
			showQty(tag, orv);
			updateTotal();
		}
	}

	/**
	 * 合计已勾选商品的金额和种类数, 并同步全选框
	 */
	private void updateTotal() {
		double total = 0.00;
		int count = 0;
		// Only selected items count; unselected items keep their quantities but add nothing.
		for (OrderReturnValue orv : _list) {
			if (orv.isSelect()) {
				total += orv.getPayValue();
				count++;
			}
		}
		_tvTotal.setText("合计: ¥" + CodeUtil.DF.format(total));
		_tvCount.setText("种类数:" + count);
		// Select-all is ticked only when every item is selected; an empty list never shows it
		// ticked.
		_cbAll.setChecked(!_list.isEmpty() && count == _list.size());
	}

	class Hold {
		int position = -1;
		CheckBox cb_select;
		CustomView image;
		TextView txt_goodsname, txt_spec, txt_packPrice, txt_bulkPrice, txt_purValue, txt_packQty, txt_bulkQty;
		TextView iv_packMinus, iv_packPlus, iv_bulkMinus, iv_bulkPlus;
	}
}
