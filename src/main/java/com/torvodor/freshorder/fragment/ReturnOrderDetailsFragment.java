/*
 * Shows one return order. It reads the sheet id from the fragment arguments, requests that order's
 * header and item lines for the logged-in user, then fills the header text views and passes the
 * items to an inner adapter. The adapter is created before the request is sent, and the response
 * callback replaces the shared items list and notifies the adapter, which reads that list on every
 * call. A failed response shows the server's message in a dialog and leaves the screen blank.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.proto.YoopResponse;
import com.torvodor.fpf.proto.order.request.QueryStroeRetOrderDetailsRequest;
import com.torvodor.fpf.proto.order.response.QueryStroeRetOrderDetailsResponse;
import com.torvodor.fpf.proto.order.response.QueryStroeRetOrderDetailsResponse.RetOrderItemDto;
import com.torvodor.fresh.BaseActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.business.OrderStateUtil;
import com.torvodor.freshorder.util.business.ReturnOrderStateUtil;

import framework.utils.ImageHelperUtils;
import framework.utils.ViewUtils;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货单详情: 按退货单号查询退货单头信息和退货商品明细
 */
public class ReturnOrderDetailsFragment extends BaseFragment {

	@ViewInject(R.id.frm_returnorderdetails_text_orderno)
	private TextView text_orderno;
	@ViewInject(R.id.frm_returnorderdetails_text_status)
	private TextView text_status;
	@ViewInject(R.id.frm_returnorderdetails_text_vendername)
	private TextView text_vendername;
	@ViewInject(R.id.frm_returnorderdetails_text_date)
	private TextView text_date;
	@ViewInject(R.id.frm_returnorderdetails_text_refsheetid)
	private TextView text_refsheetid;
	@ViewInject(R.id.frm_returnorderdetails_text_tel)
	private TextView text_tel;
	@ViewInject(R.id.frm_returnorderdetails_text_address)
	private TextView text_address;
	@ViewInject(R.id.frm_returnorderdetails_text_total)
	private TextView text_total;
	@ViewInject(R.id.frm_returnorderdetails_listview)
	private ListView listview;

	/**
	 * Starts empty so the list can render before the response arrives. showDetails replaces the
	 * whole list rather than filling it.
	 */
	private List<RetOrderItemDto> items = new ArrayList<RetOrderItemDto>();
	private ItemAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_returnorderdetails, container, false);
		// 屏蔽点击穿透
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Fills the annotated view fields; everything below, including the async callback, relies
		// on them being set.
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "退货单详情", false, false, null, null);
		// The adapter is attached before init sends the request, so showDetails always has an
		// adapter to notify.
		adapter = new ItemAdapter();
		listview.setAdapter(adapter);
		init();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).setCurrentFragment(this);
	}

	/**
	 * 取得传入的退货单号并查询详情
	 */
	private void init() {
		// With no arguments or no Transfer, no request is sent and every field stays blank.
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		// The caller must put a Transfer under this exact key; its _id is sent as the return sheet
		// id.
		Transfer transfer = bundle.getParcelable("bundle_turn_fragment_key");
		if (transfer == null) {
			return;
		}
		QueryStroeRetOrderDetailsRequest request = new QueryStroeRetOrderDetailsRequest();
		// Uses the session's current user; this assumes the user is logged in, because getUser is
		// not null-checked.
		request.setEid(Session.getInstance().getUser().getEid());
		request.setUserId(Session.getInstance().getUser().getUserId());
		request.setSheetId(transfer._id);
		RPCEngine.getInstance().sendRPCRequest(getActivity(), request, new RPCEngine.YoopResponseListener() {
			@Override
			public void onResponse(YoopResponse response) {
				QueryStroeRetOrderDetailsResponse resp = (QueryStroeRetOrderDetailsResponse) response;
				// Only a successful response reaches the views; otherwise the message is shown and
				// the old values stay.
				if (resp.isSuccess()) {
					showDetails(resp);
				} else {
					Base.getInstance().showBaseDialog(getActivity(), resp.getMessage());
				}
			}
		}, Constant.URL);
	}

	private void showDetails(QueryStroeRetOrderDetailsResponse resp) {
		text_orderno.setText(String.valueOf(resp.getSheetId()));
		text_status.setText(getStateText(resp.getStatus()));
		text_vendername.setText(resp.getVenderName());
		text_date.setText(resp.getRetDate());
		text_refsheetid.setText(String.valueOf(resp.getRefSheetId()));
		text_tel.setText(resp.getContactMobile());
		text_address.setText(resp.getAddress());
		// Prefixes the formatted return value with the total label and the yuan sign.
		text_total.setText("合计: ¥" + CodeUtil.formatNum(resp.getRetValue()));
		// Turns a null item list into an empty one, so getCount and getItem never dereference
		// null.
		items = resp.getItems() == null ? new ArrayList<RetOrderItemDto>() : resp.getItems();
		// Needed because the adapter reads items directly, and the field now points to a new list.
		adapter.notifyDataSetChanged();
	}

	/** 退货单状态文字 */
	private String getStateText(int status) {
		// Maps status codes 0 to 5 to return-order labels and 6 to an order-state label. Any other
		// code shows an empty string, for example 7 gives "".
		switch (status) {
		case 0:
			return ReturnOrderStateUtil.state0;
		case 1:
			return ReturnOrderStateUtil.state1;
		case 2:
			return ReturnOrderStateUtil.state2;
		case 3:
			return ReturnOrderStateUtil.state3;
		case 4:
			return ReturnOrderStateUtil.state4;
		case 5:
			return ReturnOrderStateUtil.state5;
		case 6:
			return OrderStateUtil.state6;
		default:
			return "";
		}
	}

	/**
	 * 退货商品明细
	 */
	class ItemAdapter extends BaseAdapter {

		/**
		 * Reads the fragment's items field on each call, so it always reflects the latest list set
		 * by showDetails.
		 */
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the id, because the items carry no id that is used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hold tag;
			// Inflates and caches the child views only for a new row; recycled rows reuse the Hold
			// stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_frm_returnorderdetails, null);
				tag = new Hold();
				tag.image = (CustomView) convertView.findViewById(R.id.item_frm_returnorderdetails_image);
				tag.goodsname = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_goodsname);
				tag.spec = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_spec);
				tag.packprice = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_packprice);
				tag.bulkprice = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_bulkprice);
				tag.purvalue = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_purvalue);
				tag.notes = (TextView) convertView.findViewById(R.id.item_frm_returnorderdetails_text_notes);
				convertView.setTag(tag);
			} else {
				tag = (Hold) convertView.getTag();
			}
			RetOrderItemDto item = items.get(position);
			// Builds the image URL from the item's picture path with no size options.
			String picUrl = FileServiceUtil.getImgUrl(item.getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView(tag.image, picUrl, -1, -1, -1);
			tag.goodsname.setText(item.getGoodsName());
			tag.spec.setText(item.getPackSpec());
			// Builds text such as "¥<price>/<unit> x<qty>": for a pack unit 箱 and pack quantity 3,
			// it reads "¥" plus the formatted price plus "/箱 x3".
			tag.packprice.setText("¥" + CodeUtil.formatNum(item.getPackPrice()) + "/" + item.getPackUnit()
					+ " x" + item.getPackQty());
			tag.bulkprice.setText("¥" + CodeUtil.formatNum(item.getBulkPrice()) + "/" + item.getBulkUnit()
					+ " x" + item.getBulkQty());
			// Shows the line's return value, not its purchase value, despite the view name.
			tag.purvalue.setText("¥" + CodeUtil.formatNum(item.getRetValue()));
			tag.notes.setText(item.getNotes());
			return convertView;
		}

		/**
		 * Per-row cache of child views, kept in the row view's tag so recycled rows skip
		 * findViewById.
		 */
		class Hold {
			CustomView image;
			TextView goodsname, spec, packprice, bulkprice, purvalue, notes;
		}
	}
}
