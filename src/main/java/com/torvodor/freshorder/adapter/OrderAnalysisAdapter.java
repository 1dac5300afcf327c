/*
 * Lists one row per OrderReportDto with vendor name, amount, order count and goods-kind count,
 * reusing row views through a Hold tag; it only displays data and attaches no listeners.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.fpf.proto.order.response.QueryOrderReportResponse.OrderReportDto;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.List;

/**
 * 订单分析列表: 每行一个供应商的订单金额、订单数和商品种类
 */
public class OrderAnalysisAdapter extends BaseAdapter {

	private Context _context;
	private List<OrderReportDto> _list;

	public OrderAnalysisAdapter(Context context, List<OrderReportDto> list) {
		_context = context;
		// The list may be null; getCount then reports 0, so getView is never asked for a row.
		_list = list;
	}

	public void setOrderList(List<OrderReportDto> list) {
		// Only swaps the reference; call notifyDataSetChanged afterwards for the ListView to
		// rebuild its rows.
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
		Hold tag;
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ attributes on the item layout's root are
			// not applied.
			convertView = LayoutInflater.from(_context).inflate(R.layout.frm_order_analysis_item, null);
			tag = new Hold();
			tag.txt_vendername = (TextView) convertView.findViewById(R.id.frm_order_analysis_item_vendername);
			tag.txt_payvalue = (TextView) convertView.findViewById(R.id.frm_order_analysis_item_payvalue);
			tag.txt_ordernum = (TextView) convertView.findViewById(R.id.frm_order_analysis_item_ordernum);
			tag.txt_goodsnum = (TextView) convertView.findViewById(R.id.frm_order_analysis_item_goodsnum);
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		OrderReportDto dto = _list.get(position);
		tag.txt_vendername.setText(dto.getVenderName());
		// The amount goes through CodeUtil.formatNum; the two counts are shown as returned by the
		// DTO.
		tag.txt_payvalue.setText("金额：" + CodeUtil.formatNum(dto.getPayValue()));
		tag.txt_ordernum.setText("订单数：" + dto.getOrderNum());
		tag.txt_goodsnum.setText("商品种类：" + dto.getGoodsNum());
		return convertView;
	}

	class Hold {
		TextView txt_vendername, txt_payvalue, txt_ordernum, txt_goodsnum;
	}
}
