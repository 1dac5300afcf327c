/*
 * Shows orders awaiting verification as list rows, each with a phone number, bill id and a nested
 * row for every order item. The verify button turns that row's items into an OrderVerifyBean and
 * sends it as a GET through the shared Volley queue from Base. The success listener parses the
 * reply with the same ovAnalysis instance that request created. When the result reports success,
 * it shows a toast and swaps the HomeActivity content area to HomeOrderFragment. The edit button
 * stores the chosen order in the static sel_waitOdrvfyInfo before switching the same content area
 * to VerifyOrderFragment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.OrderVerifyAnalysis;
import com.torvodor.freshorder.analysis.request.OrderVerifyBean;
import com.torvodor.freshorder.analysis.result.OrderVerifyResult;
import com.torvodor.freshorder.analysis.result.WaitOrderVerifyResult;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;

import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

public class HomeWaitOrderAdapter extends BaseAdapter {

	public static String TAG = "HomeOrderAdapter";
	Context _context;
	/**
	 * Backing orders list. If it is null, getCount reports 0 rows, but getItem, getView and
	 * request index it directly.
	 */
	List<WaitOrderVerifyResult.WaitOrderVerifyInfo> _alhoBean;

	OrderVerifyAnalysis ovAnalysis;
	/**
	 * Static so that code outside the adapter can read the order picked by the last edit click.
	 * Only the edit handler assigns it.
	 */
	public static WaitOrderVerifyResult.WaitOrderVerifyInfo sel_waitOdrvfyInfo;
	/**
	 * Holds the result of the most recent verify response.
	 */
	OrderVerifyResult ovResult;

	public HomeWaitOrderAdapter(Context context,
			List<WaitOrderVerifyResult.WaitOrderVerifyInfo> alhoBean) {
		_context = context;
		_alhoBean = alhoBean;
	}

	@Override
	public int getCount() {
		return _alhoBean == null ? 0 : _alhoBean.size();
	}

	@Override
	public Object getItem(int postion) {
		return _alhoBean.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactItemView model_item = null;
		// View-holder reuse: children are looked up once at inflate time, and later binds read
		// them back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_order_listview, null);
			model_item = new ContactItemView();

			model_item.img_icon = (ImageView) convertView
					.findViewById(R.id.item_frm_order_img_icon);

			model_item.txt_phone = (TextView) convertView
					.findViewById(R.id.item_frm_order_txt_phone);

			model_item.txt_orderno = (TextView) convertView
					.findViewById(R.id.item_frm_order_txt_orderno);

			model_item.lyt_item = (LinearLayout) convertView
					.findViewById(R.id.item_frm_order_lyt_item);


			model_item.btn_edit = (Button) convertView
					.findViewById(R.id.item_frm_order_btn_edit);

			model_item.btn_verify = (Button) convertView
					.findViewById(R.id.item_frm_order_btn_verify);

			convertView.setTag(model_item);
		} else {
			model_item = (ContactItemView) convertView.getTag();
		}

		// A recycled view still carries the previous order's item rows, so the nested container is
		// cleared before refilling. Without this, rows would pile up across binds.
		model_item.img_icon.setImageResource(R.drawable.skyline_icon_factory);
		model_item.lyt_item.removeAllViews();
		
		model_item.txt_phone.setText(_alhoBean.get(position).mobileNo);
		model_item.txt_orderno.setText(String.valueOf(_alhoBean.get(position).billId));
		
		// itemList must be non-null. Each item gets a freshly inflated item_orderview row, so
		// labels never leak between items.
		List<WaitOrderVerifyResult.WaitOrderItemInfo> itemList = _alhoBean.get(position).itemList;
		for (int i = 0; i < itemList.size(); i++) {
			LinearLayout lyt = (LinearLayout) LayoutInflater.from(_context)
					.inflate(R.layout.item_orderview, null);

			TextView tv_rebate = (TextView) lyt
					.findViewById(R.id.item_orderv_txt_rebate);

			TextView tv_agency = (TextView) lyt
					.findViewById(R.id.item_orderv_txt_agency);

			TextView tv_rebate_value = (TextView) lyt
					.findViewById(R.id.item_orderv_txt_rebate_value);

			TextView tv_agency_value = (TextView) lyt
					.findViewById(R.id.item_orderv_txt_agency_value);

			TextView tv_num = (TextView) lyt
					.findViewById(R.id.item_orderv_txt_num);

			// promSource 1 shows the rebate and advance-pay labels, and 2 shows the original-price
			// and current-price labels. Any other value leaves both labels as the layout defines
			// them.
			if (itemList.get(i).promSource == 1) {
				tv_rebate.setBackgroundResource(R.drawable.skyline_bg_rebate);
				tv_rebate.setText("返利");

				tv_agency.setBackgroundResource(R.drawable.skyline_bg_replacepay);
				tv_agency.setText("代垫");

			} else if (itemList.get(i).promSource == 2) {

				tv_rebate.setBackgroundResource(R.drawable.skyline_bg_original);
				tv_rebate.setText("原价");

				tv_agency.setBackgroundResource(R.drawable.skyline_bg_curprice);
				tv_agency.setText("现价");

			}

			tv_rebate_value.setText(String.valueOf(itemList.get(i).storeAMT));
			
			// The agency value column shows the fixed text "1.0" for every item, not a per-item
			// figure.
			String sagency = "1.0";
			tv_agency_value.setText(sagency);
			tv_num.setText(String.valueOf(itemList.get(i).purQty));
			model_item.lyt_item.addView(lyt);
		}
		// Listeners are replaced on every bind, and the captured final position ties the click to
		// the order currently shown in this row.
		model_item.btn_verify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request(position);
			}
		});

		model_item.btn_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Command cmd = new Command(0);
				String fragmentname = Constant.PACKAGENAME
						+ ".fragment.VerifyOrderFragment";
				cmd.getTransfer()._target_fragment_name = fragmentname;
				
				// Assigned before the fragment switch so the target fragment can read the
				// selection when it starts.
				sel_waitOdrvfyInfo = _alhoBean.get(position);
				
				// The context must be a HomeActivity, or this cast throws ClassCastException.
				Operation.getInstance().setHandlerFragmentParam(
						(HomeActivity) _context, R.id.act_hm_main_content,
						false);

				Operation.getInstance().sendTurnFragmentCmd(cmd);
			}
		});

		return convertView;
	}

	class ContactItemView {
		public ImageView img_icon;
		public TextView txt_phone;
		public TextView txt_orderno;
		public LinearLayout lyt_item;
		public Button btn_edit;
		public Button btn_verify;
	}

	/**
	 * Builds the verify request. billId comes from the order, and each item adds one entry
	 * carrying its itemCode and purQty as a double, e.g. two items with quantities 3 and 5 give
	 * entries of 3.0 and 5.0. purQty must be non-null to be unboxed.
	 */
	public void request(int position) {
		
		List<WaitOrderVerifyResult.WaitOrderItemInfo> itemList =  _alhoBean.get(position).itemList;
		
		ovAnalysis = new OrderVerifyAnalysis();
		OrderVerifyBean bean = new OrderVerifyBean();
		
		bean.billId = _alhoBean.get(position).billId;
		for(int i = 0; i < itemList.size(); i++) {
			OrderVerifyBean.OrderVerifyEntry ovEntry = new OrderVerifyBean.OrderVerifyEntry();
			ovEntry.itemCode = itemList.get(i).itemCode;
			ovEntry.deliveryQty = itemList.get(i).purQty.doubleValue();
			
			bean.orderEntryList.add(ovEntry);
		}
		
		
		ovAnalysis.setBean(bean);
		// createRequestParam appends the encoded bean after the requestParam= query key.
		String url = ovAnalysis.createRequestParam(
				"torvodor/micromall/storeorder/verifyOrder.do?requestParam=",bean);

		StringRequest sr = Base.getInstance()
				.getStringGetRequest(url, listener, errorlistener);
		Base.getInstance().getRequestQueue()
				.add(sr);
	}

	// 成功的回调
	Response.Listener<String> listener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			CodeUtil.dBug(TAG, response);

			// Parses with whatever ovAnalysis the latest request created.
			ovAnalysis.parser(response);
			ovResult = ovAnalysis.getResult();
			
			// A null or unsuccessful result does nothing here, with no toast and no navigation.
			if(ovResult != null && ovResult.isSuccess()) {
				Toast.makeText(_context, "订单核销成功！", 2000).show();
				Command cmd = new Command(0);
				String fragmentname = Constant.PACKAGENAME
						+ ".fragment.HomeOrderFragment";
				cmd.getTransfer()._target_fragment_name = fragmentname;

				Operation.getInstance().setHandlerFragmentParam(
						(HomeActivity) _context, R.id.act_hm_main_content,
						false);

				Operation.getInstance().sendTurnFragmentCmd(cmd);
			}
		}
	};

	// 失败的回调
	Response.ErrorListener errorlistener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Error handling is delegated to Base, tagged with this class's TAG.
			Base.getInstance().onErrorResponse(TAG, error);
		}
	};
}
