/*
 * Builds and drives the return-order list in a pull-to-refresh view. initGridList wraps the
 * supplied list view in a PlugGridListView that loads ReturnOrderBean rows from the given URL, and
 * routes row drawing back to getListView and row taps to onOrderOrg. getListView fills a recycled
 * row with the order's date, number, vendor, amount, status text and one thumbnail per item, and
 * wires a confirm-then-delete flow to the delete icon. DeleteOrder posts the delete and, on
 * success, reruns doSearch with the query held since construction. initGridList must run first:
 * rows and searches go through orgGirdslist, and updateDatas and getDatas do nothing or return
 * null until it exists.
 */
package com.torvodor.freshorder.util.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.analysis.request.ReturnOrderBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridListView;
import com.torvodor.yoop.zdb.common.model.FileNameBean;

import framework.utils.ImageHelperUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：ReturnOrderUiutil.java</br>
 * 类描述：退货单UI曾工具类 </br>
 */
public class ReturnOrderUiutil {
	private String TAG = "ReturnOrderUiutil";
	private TempletProgressDialog _progressDialog = null;
	private Context context;
	/**
	 * Endpoint the grid loads rows from; it is only passed into PlugGridListView in initGridList,
	 * while deletes go to Constant.URL.
	 */
	private String _url;
	private PullToRefreshListView _frm_listview;
	// 订单列表
	private PlugGridListView orgGirdslist;
	/**
	 * Query stored at construction; it is reused to refresh the list after a delete and handed to
	 * HomeActivity when a row is opened.
	 */
	private OrderQueryBean _request;

	public ReturnOrderUiutil(Context context, String url,
			PullToRefreshListView frm_listview, OrderQueryBean request) {
		// Only stores its arguments; no list exists until initGridList is called.
		this.context = context;
		this._url = url;
		this._frm_listview = frm_listview;
		this._request = request;
	}

	/**
	 * 展现退货单列表
	 */
	public View getListView(int position, View convertView, ViewGroup parent) {
		ContactItemView itemView;
		// View-holder pattern: a new row is inflated once and its child views are cached in a
		// ContactItemView set as its tag, so recycled rows skip findViewById; the layout must keep
		// these ids.
		if (convertView == null) {
			convertView = LayoutInflater.from(HomeActivity.getInstance_2())
					.inflate(R.layout.item_frm_order, null);
			itemView = new ContactItemView();
			itemView.txt_BillDt = (TextView) convertView
					.findViewById(R.id.item_frm_odr_txt1);
			itemView.txt_order = (TextView) convertView
					.findViewById(R.id.item_frm_odr_txt2);
			itemView.txt_VenderName = (TextView) convertView
					.findViewById(R.id.item_frm_odr_txt3);
			itemView.txt_PurValue = (TextView) convertView
					.findViewById(R.id.item_frm_odr_txt4);
			itemView.txt_status = (TextView) convertView
					.findViewById(R.id.item_frm_msg_rtxt);
			itemView.img_delete = (ImageView) convertView
					.findViewById(R.id.item_frm_odr_delete);
			itemView.layout_image = (LinearLayout) convertView
					.findViewById(R.id.item_frm_odr_lyt_hsc_img);
			itemView.txt_titelorder = (TextView) convertView
					.findViewById(R.id.item_frm_order_titel_order);
			itemView.skyline_icon_order_list_gopay = (ImageView) convertView
					.findViewById(R.id.skyline_icon_order_list_gopay);

			itemView.item_frm_odr_text5 = (TextView) convertView
					.findViewById(R.id.item_frm_odr_text5);
			convertView.setTag(itemView);
		} else {
			itemView = (ContactItemView) convertView.getTag();
		}
		final ReturnOrderBean returnorderbean = (ReturnOrderBean) orgGirdslist
				.getItem(position);
		// A missing item returns the row untouched, so a recycled row keeps the previous order's
		// contents.
		if (returnorderbean == null) {
			return convertView;
		}

		itemView.txt_titelorder.setText("退货单号:");
		itemView.txt_BillDt.setText(returnorderbean.getEditDate());
		itemView.txt_order.setText(String.valueOf(returnorderbean.getSheetId()));
		itemView.txt_VenderName.setText(returnorderbean.getVenderName());
		itemView.txt_PurValue.setText(CodeUtil.formatNum(returnorderbean
				.getRetValue()));

		// 组织类型 20 的用户不显示删除按钮
		switch (returnorderbean.getStatus()) {
		case 0:
			itemView.txt_status.setText(ReturnOrderStateUtil.state0);
			itemView.img_delete.setVisibility(View.GONE);
			break;
		case 1:
			itemView.txt_status.setText(ReturnOrderStateUtil.state1);
			if (Session.getInstance().getUser().getOrgType() == 20) {
				itemView.img_delete.setVisibility(View.GONE);
			} else {
				itemView.img_delete.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			itemView.txt_status.setText(ReturnOrderStateUtil.state2);
			if (Session.getInstance().getUser().getOrgType() == 20) {
				itemView.img_delete.setVisibility(View.GONE);
			} else {
				itemView.img_delete.setVisibility(View.VISIBLE);
			}

			break;
		case 3:
			itemView.txt_status.setText(ReturnOrderStateUtil.state3);
			itemView.img_delete.setVisibility(View.GONE);
			break;
		case 4:
			itemView.txt_status.setText(ReturnOrderStateUtil.state4);
			if (Session.getInstance().getUser().getOrgType() == 20) {
				itemView.img_delete.setVisibility(View.GONE);
			} else {
				itemView.img_delete.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			itemView.txt_status.setText(ReturnOrderStateUtil.state5);
			if (Session.getInstance().getUser().getOrgType() == 20) {
				itemView.img_delete.setVisibility(View.GONE);
			} else {
				itemView.img_delete.setVisibility(View.VISIBLE);
			}
			break;
		case 6:
			itemView.txt_status.setText(OrderStateUtil.state6);
			if (Session.getInstance().getUser().getOrgType() == 20) {
				itemView.img_delete.setVisibility(View.GONE);
			} else {
				itemView.img_delete.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

		// The sheet id is kept on the icon's tag, though the click handler below uses the captured
		// bean instead.
		itemView.img_delete.setTag(returnorderbean.getSheetId());
		// The container is held in a shared field that each call overwrites; clearing it matters
		// because a recycled row would otherwise keep the previous order's thumbnails and add new
		// ones after them.
		layout_image = (LinearLayout) convertView
				.findViewById(R.id.item_frm_odr_lyt_hsc_img);
		layout_image.removeAllViews();
		// One thumbnail per item. For three items the loop adds three 60dp squares, converted to
		// pixels by dip2px, each with 6px side margins. An empty item list adds none.
		iv = new CustomView[returnorderbean.getItems().size()];

		CodeUtil.dBug(TAG, "iv.length:" + iv.length + " position:" + position);
		for (int i = 0; i < iv.length; i++) {
			View view = LayoutInflater.from(HomeActivity.getInstance_2())
					.inflate(R.layout.bitmapcache_customview_item, null);
			iv[i] = (CustomView) view.findViewById(R.id.item_customview);
			iv[i].setBackgroundResource(R.drawable.skyline_order_iamge_bg);
			iv[i].setPadding(6, 6, 6, 6);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each item is cast to FileNameBean to read its picture path, so any other item type
			// throws here.
			String picUrl = FileServiceUtil.getImgUrl(((FileNameBean) returnorderbean.getItems()
					.get(i)).getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView(iv[i], picUrl, -1, -1, -1);
			lp1.setMargins(6, 0, 6, 0);
			lp1.height = CodeUtil.dip2px(HomeActivity.getInstance_2(), 60.0F);
			lp1.width = CodeUtil.dip2px(HomeActivity.getInstance_2(), 60.0F);
			layout_image.addView(iv[i], lp1);
			// These two views are hidden inside the loop, so a row with no items leaves them as
			// they were.
			itemView.skyline_icon_order_list_gopay.setVisibility(View.GONE);
			itemView.item_frm_odr_text5.setVisibility(View.GONE);
		}
		Log.d(TAG, "数据加载完毕");
		// Tapping the thumbnail strip opens the details screen, the same as selecting the row.
		itemView.layout_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onOrderOrg(returnorderbean, _request);
			}
		});

		itemView.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseDialog cd = new ChooseDialog(
						HomeActivity.getInstance_2(), "您确定要删除吗？");
				cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {
					@Override
					public void onClickChoose(int reuslt) {
						// Result 0 confirms: the list is searched again and the delete request is
						// queued. The log line is written before the server answers. Result 1
						// cancels the progress dialog if one is set.
						if (reuslt == 0) {
							doSearch(_request);
							DeleteOrder(returnorderbean.getSheetId(), position);
							Log.d(TAG,
									"删除退货:" + returnorderbean.getSheetId()
									+ " 成功!");
						} else if (reuslt == 1) {
							if (_progressDialog != null)
								_progressDialog.cancel();
						}
					}
				});
				cd.show();
			}
		});
		return convertView;
	}

	/**
	 * 删除退货单
	 */
	public void DeleteOrder(long sheetId, final int position) {
		// The progress dialog opened here is closed on every outcome: the success branch, a JSON
		// parse failure and a network error.
		Base.getInstance().showProgressDialog();
		OrderQueryBean request = new OrderQueryBean();
		// The request carries the session user's eid and userId plus the sheet id, and is sent to
		// the shared Constant.URL.
		request.setEid(String.valueOf(Session.getInstance().getUser().getEid()));
		request.setUserId(String.valueOf(Session.getInstance().getUser().getUserId()));
		request.setSheetId(sheetId);
		String requestparam = Constant.createRequestParam("cmd=deletestoreretorder&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Object response) {
				String json = (String) response;
				JSONObject jomessage;
				try {
					jomessage = new JSONObject(json);
					// getString and getInt throw JSONException when a key is missing. The close
					// call below is then skipped, which is why the catch closes the dialog too.
					String messgae = jomessage.getString("message");
					int redcode = jomessage.getInt("retCode");
					Base.getInstance().closeProgressDialog();
					// Only retCode -1 counts as failure and shows the server's message; any other
					// code is treated as success and reloads the list.
					if (redcode == -1) {
						Toast toast = Toast.makeText(HomeActivity.getInstance_2(), messgae, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "退货单删除成功!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						doSearch(_request);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Base.getInstance().closeProgressDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().onErrorResponse("", error);
				Base.getInstance().closeProgressDialog();
			}
		});

		// The queue sends the request asynchronously, so the callbacks above run after this method
		// has returned.
		Base.getInstance().getRequestQueue().add(sr);
	}

	/**
	 * Shared by every getListView call, so after rendering they hold only the most recently drawn
	 * row's container and thumbnails.
	 */
	private LinearLayout layout_image;
	private CustomView[] iv;

	/**
	 * 初始化列表
	 */
	public void initGridList() {
		// Empty state the grid shows when a search returns no return orders.
		GridEmptyValue gev = new GridEmptyValue(-1,
				R.drawable.skyline_result_null, "抱歉，没有找到符合条件的退货单");
		orgGirdslist = new PlugGridListView(_frm_listview, context, _url,
				ReturnOrderBean.class, -1, gev) {

			@Override
			public View getRowView(int arg0, View arg1, ViewGroup arg2) {
				// Row drawing is delegated to the outer class so the grid never builds views
				// itself.
				return ReturnOrderUiutil.this.getListView(arg0, arg1, arg2);
			}

			@Override
			public void onItemSelect(View view, int position) {
				// Plain row taps open the same details screen as taps on the thumbnail strip.
				ReturnOrderBean orgValue = (ReturnOrderBean) getItem(position);
				onOrderOrg(orgValue, _request);
			}
		};
	}

	/**
	 * 查询支持
	 */
	public void doSearch(OrderQueryBean request) {
		try {
			// Copies six criteria from the query into a map under the key names the grid searches
			// with. Any exception, such as a null query or a grid not yet created, is swallowed,
			// and the list stays as it was.
			Map<String, Object> paras = new HashMap<String, Object>();
			String goodsName = request.getGoodsName();
			String venderName = request.getVenderName();
			long sheetId = request.getSheetId();
			String beginDt = request.getBeginDt();
			String endDt = request.getEndDt();
			String status = request.getStatus();
			paras.put("goodsName", goodsName);
			paras.put("venderName", venderName);
			paras.put("sheetId", sheetId);
			paras.put("beginDt", beginDt);
			paras.put("endDt", endDt);
			paras.put("status", status);

			orgGirdslist.doSearch(paras);
		} catch (Exception e) {
		}

	}

	/**
	 * 更新数据
	 * 
	 * @param items列表数据
	 */
	public void updateDatas(List items) {
		try {
			// Replaces the rows directly without a network search. Calls made before initGridList
			// are ignored.
			if (orgGirdslist != null) {
				orgGirdslist.setDatas2(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前列表数据
	 */
	public List getDatas() {
		List list = null;
		// Returns null until initGridList has created the grid.
		if (orgGirdslist != null) {
			list = orgGirdslist.getDatas();
		}
		return list;
	}

	/**
	 * 点击列表项 进入退货单详情
	 */
	private void onOrderOrg(ReturnOrderBean orgValue, OrderQueryBean request) {
		// The whole current list and the query are handed to HomeActivity before the switch, so
		// the details screen has them when it opens.
		List returnOrderList = getDatas();
		HomeActivity.getInstance_2().setReturnOrderList(returnOrderList);
		HomeActivity.getInstance_2().setOqb(request);
		// The command names the details fragment and carries the sheet id. The handler has to be
		// pointed at the main content container before the command is sent.
		Command cmd = new Command(0);
		cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME
				+ ".fragment.ReturnOrderDetailsFragment";
		cmd.getTransfer()._id = orgValue.getSheetId();
		Operation.getInstance().setHandlerFragmentParam(
				HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
		Operation.getInstance().sendTurnFragmentCmd(cmd);
	}

	/**
	 * Row holder cached as each row view's tag; each field maps one child view of item_frm_order.
	 */
	class ContactItemView {
		public TextView txt_BillDt;
		public TextView txt_order;
		public TextView txt_VenderName;
		public TextView txt_PurValue;
		public TextView item_frm_odr_text5;
		public TextView txt_titelorder;

		public TextView txt_status;
		public ImageView img_delete;
		public LinearLayout layout_image;
		public ImageView skyline_icon_order_list_gopay;
	}
}
