/*
 * Shows one order's details in an Android activity: it takes the order number from the launch
 * parameters, asks the server for that order, fills header text views and a product list from the
 * JSON reply, and sets action buttons by order status. The buttons dispatch on their label text to
 * cancel, delete, request a return or reorder. Cancel and delete post to the server behind a
 * confirmation dialog, then refresh this screen or update the order list held by
 * OrderBaseAct.getInstance(). Reorder adds every loaded item to the shopping cart and counts
 * isTrue callbacks before opening the cart. The parsed items in doBean back the list adapter, the
 * reorder loop and that count.
 */
package com.torvodor.freshorder.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.network.HttpEngine.ResponseListener;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.OrderDetailsAdapter;
import com.torvodor.freshorder.analysis.request.OrderBean;
import com.torvodor.freshorder.analysis.request.OrderDetailsBean;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.ChooseDialog.OnClickChoose;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.IsTrue;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.OrderStateUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IsTrue so this activity can be handed to the cart helper as its callback; see isTrue.
 */
public class OrderDetailsFragment extends OrderBaseAct implements IsTrue{
	private  final String TAG=OrderDetailsFragment.class.getName();
	// 自定义变量
	private List<OrderDetailsBean> doBean = new ArrayList<OrderDetailsBean>();
	/**
	 * Rebuilt by init1 and setDisplayType over the same doBean list, so refilling doBean and
	 * calling notifyDataSetChanged updates whichever adapter is current.
	 */
	private OrderDetailsAdapter doAdapter;
	/**
	 * Launch order read by initPara; only its sheet id and vender id are used, and it stays set so
	 * the buttons and item clicks can read it later.
	 */
	private OrderBean ob;
	@ViewInject(R.id.frm_orderdetails_Bottom_layout)
	private LinearLayout frm_orderdetails_Bottom_layout;
	/**
	 * The three buttons' listeners pass their current label to buttonClick, so the label set in
	 * setBottomView decides which action runs.
	 */
	@ViewInject(R.id.frm_orderdetails_button1)
	private Button frm_orderdetails_button1;
	@ViewInject(R.id.frm_orderdetails_button2)
	private Button frm_orderdetails_button2;
	/**
	 * Besides the reorder label, this button's tag carries the payFlag and status map written in
	 * onAfterGetDatas and read in cancelOrder.
	 */
	@ViewInject(R.id.frm_orderdetails_button3)
	private Button frm_orderdetails_button3;
	@ViewInject(R.id.tv_detail_order_type)
	private TextView tv_detail_order_type;
	/**
	 * Hidden on every path through onAfterGetDatas; its click listener is set to do nothing.
	 */
	@ViewInject(R.id.skyline_icon_gopay)
	private ImageView skyline_icon_gopay;
	@ViewInject(R.id.frm_orderdetails_image)
	private ImageView frm_orderdetails_image;
	private String venderName = null;
	/**
	 * -1 means no order number; init1 stops with a toast when it is still negative after initPara.
	 */
	private long orderno = -1;
	@ViewInject(R.id.frm_purchasingorder_listview_details)
	private ListView orderdetails_listview;
	@ViewInject(R.id.frm_purchasingorder_textview_orderno)
	private TextView orderdetails_orderno;
	@ViewInject(R.id.frm_purchasingorder_textview_ordertime)
	private TextView orderdetails_time;
	@ViewInject(R.id.frm_purchasingorder_textview_orderdeliveryDt)
	private TextView orderdetails_deliveryDt;
	@ViewInject(R.id.frm_purchasingorder_textview_orderstate)
	private TextView orderdetails_orderstate;
	@ViewInject(R.id.frm_purchasingorder_textview_orderamount)
	private TextView orderdetails_orderamount;
	@ViewInject(R.id.frm_purchasingorder_textview_supname)
	private TextView orderdetails_supname;
	@ViewInject(R.id.frm_purchasingorder_textview_supphone)
	private TextView orderdetails_supphone;
	@ViewInject(R.id.frm_purchasingorder_textview_supaddress)
	private TextView orderdetails_supaddress;
	@ViewInject(R.id.frm_purchasingorder_textview_note)
	private TextView orderdetails_note;
	@ViewInject(R.id.frm_purchasingorder_sl)
	private ScrollView frm_purchasingorder_sl;
	/**
	 * Toggle icon that switches showtype between 1 and 2; hidden when the order query returns a
	 * non-zero retCode.
	 */
	@ViewInject(R.id.frm_purchasingorder_image_click)
	private ImageView frm_purchasingorder_image_click;
	/**
	 * Shown when the reply's retFlag is 1, gone otherwise.
	 */
	@ViewInject(R.id.frm_purchasingorder_image_ret)
	private ImageView frm_purchasingorder_image_ret;
	
	/**
	 * Display mode passed to OrderDetailsAdapter: 1 on load, flipped between 1 and 2 by the toggle
	 * icon.
	 */
	private int showtype;
	// 请求参数体
	private OrderQueryBean request;
	private OrderQueryBean _orequest;
	// ----弹出框对象
	private TempletProgressDialog _progressDialog = null;
	/**
	 * Vender id from the last parsed detail row; reOrder adds every item under this id.
	 */
	private int venderId;
	/**
	 * Return flag from the last parsed detail row; a value of 1 blocks a second return request in
	 * buttonClick.
	 */
	private int retFlag;

	@Override
	protected int getModuleId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs after the layout is set, because its steps work on that layout's views.
		super.setTorvoDorContentView(R.layout.frm_purchasingorder, -1);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void init() {
		// Any exception from initPara or init1 is only logged, which leaves the screen without
		// loaded data.
		try {
			initUI();
			init1();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}

	private void initUI() {
		// The header back action returns to HomeOrderAct with menuIndex 0.
		Base.getInstance().initHeadView(this, "订单详情", false, false, null,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, String> param = new HashMap<String, String>();
						param.put("menuIndex", "0");
						goToActivity(HomeOrderAct.class, param, -1);
					}
				});

	}

	private void initPara() throws Exception {
		// Reads the "order" entry as an OrderBean; goToOrderDetails builds such an entry from a
		// sheet id alone.
		ParamResult pr = getActivityParams();
		ob = (OrderBean) pr.getObjByKey("order", OrderBean.class);
		orderno=ob.getSheetid();
	}

	/**
	 * Builds a fresh adapter over the same doBean list in the given mode and attaches it; nothing
	 * is attached when the list view is null.
	 */
	public void setDisplayType(int type) {
		doAdapter = new OrderDetailsAdapter(this, doBean, type);
		if (orderdetails_listview != null) {
			orderdetails_listview.setAdapter(doAdapter);
			doAdapter.notifyDataSetChanged();
		}

	}
	
	public void init1() throws Exception {
		initPara();
		if (orderno < 0) {
			Toast.makeText(this, "单号不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		// Starts in mode 1; the toggle listener below flips it.
		showtype = 1;
		doAdapter = new OrderDetailsAdapter(this, doBean, showtype);
		if (orderdetails_listview != null) {
			orderdetails_listview.setAdapter(doAdapter);
			orderdetails_listview.setFocusable(false);
		}

		frm_orderdetails_button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonClick(frm_orderdetails_button1.getText().toString());
			}
		});
		frm_orderdetails_button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonClick(frm_orderdetails_button2.getText().toString());
			}
		});

		frm_orderdetails_button3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonClick(frm_orderdetails_button3.getText().toString());
			}
		});
		frm_purchasingorder_image_click.setVisibility(View.VISIBLE);
		frm_purchasingorder_image_click
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Mode 1 to 2 disables list clicks and swaps the icon; mode 2 back to 1
						// restores them. Either way a new adapter is built and the list height
						// recomputed from the new adapter's rows.
						if (showtype == 1) {
							showtype = 2;
							orderdetails_listview.setEnabled(false);
							frm_purchasingorder_image_click.setImageDrawable(getResources().getDrawable(
										R.drawable.sykline_promotion_querybar_ico5));
						} else if (showtype == 2) {
							showtype = 1;
							doAdapter.getCount();
							frm_purchasingorder_image_click.setImageDrawable(getResources().getDrawable(
											R.drawable.sykline_promotion_querybar_ico51));
							orderdetails_listview.setEnabled(true);
						}

						setDisplayType(showtype);
						setListViewHeightBasedOnChildren(orderdetails_listview);
					}
				});
		orderdetails_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes doBean directly, matching the adapter built over it. The opened
				// GoodDetailsAct gets a JSON "data" extra with this screen's state code, the
				// launch order's vender id and the tapped item's goods id.
				OrderDetailsBean odb = (OrderDetailsBean) doBean.get(position);
				Map<String, String> param = new HashMap<String, String>();
				param.put("_stateCode", "OrderDetailsFragment");
				param.put("venderId", ob.getVenderId() + "");
				param.put("goodsId", odb.getGoodsId() + "");
				Intent intent = new Intent();
				intent.setClass(OrderDetailsFragment.this,
						GoodDetailsAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("data",
						JsonUtil.javaBeanToJson(param));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Kept in a field so refreshData can resend the same query after a cancel.
		request = new OrderQueryBean();
		request.setEid(String.valueOf(Session.getInstance().getUser()
				.getEid()));
		request.setUserId(String.valueOf(Session.getInstance().getUser()
				.getUserId()));
		request.setSheetId(orderno);
		getOrderData(request);
	}

	// 更改订单列表中的订单状态值
	public void cancleOrderchangeStatus(int status) {
		// Sets the new status on every entry in the shared order list whose sheet id equals
		// orderno, so the list screen shows it without reloading. Called from onAfterGetDatas for
		// each parsed row.
		List<OrderBean> list = (OrderBaseAct.getInstance()).getOrderList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				OrderBean orderbean = list.get(k);
				if (orderbean.getSheetid() == orderno) {
					orderbean.setStatus(status);
				}
			}
		}
	}

	// 从订单列表中删除订单数据
	public void delOrderChangeStatus(long status) {
		// Entries in the shared list are matched by the field orderno.
		List<OrderBean> list = (OrderBaseAct.getInstance()).getOrderList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				OrderBean orderbean = list.get(k);
				if (orderbean.getSheetid() == orderno) {
					list.remove(orderbean);
				}
			}
		}
	}

	// 请求商家售货订单
	public void getOrderData(OrderQueryBean request){
		// The progress dialog opened here is closed in onAfterGetDatas on success, on a non-zero
		// retCode and on a JSON error.
		Base.getInstance().showProgressDialog();
		String uPath = Constant .URL;
		// Example: a base ending in "/jsonsrv" becomes one ending in "/order/vensale.do", then
		// gains "?session_pre=fpf&active=findSaleById&param=" plus the encoded query. A base
		// without "/jsonsrv" keeps its path and only gains the query string.
		if (uPath.contains("/jsonsrv")) {
			uPath = uPath.replace("/jsonsrv", "/order/vensale.do");
		}
		uPath += "?session_pre=fpf&active=findSaleById";
		uPath+="&param="+Constant.createRequestParam("",request);
		// Only a success listener is passed, so the reply string goes straight to onAfterGetDatas.
		HttpEngine.sendNativeRequest(getApplicationContext(), uPath, null, new ResponseListener<String>() {

			@Override
			public void onResponse(String json) {
				onAfterGetDatas(json);
			}
		});
	}
	/**
	 * http监听后调用事件
	 * @param json 服务器返回json
	 */
	private void onAfterGetDatas(String json) {
		try {
			// retCode 0 means success; any other value shows the top-level message as a centered
			// toast and hides the toggle icon.
			JSONObject jomessage = new JSONObject(json);
			String messgae = jomessage.getString("message");
			int redcode = jomessage.getInt("retCode");
			
			if(redcode == 0) {
				// Cleared first so a refresh after a cancel replaces the items rather than
				// appending to them.
				doBean.clear();
				JSONArray jsorder = jomessage.getJSONArray("detailRows");
				// Each detail row rewrites the same header views, so with several rows the last
				// one wins, while the items of all rows are appended to doBean.
				for (int i = 0; i < jsorder.length(); i++) {
					
					JSONObject jsonObj = jsorder.getJSONObject(i);
					orderdetails_orderno.setText(String.valueOf(orderno));
					//项目（正常订单或预约订单）名称
					int orderType=jsonObj.getInt("purFlag");
					String type="";
					if(orderType==1){
						type="(正常订单)";
					}else if(orderType==9){
						type="(预约订单)";
					}
					tv_detail_order_type.setText(type);
					String billDt = jsonObj.getString("billDt");
					// Keeps everything before the last '.', which drops the fractional seconds, so
					// "12:30:45.0" becomes "12:30:45". A value without a '.' is kept whole.
					if (billDt.lastIndexOf(".") >= 0) {
						billDt=billDt.substring(0, billDt.lastIndexOf("."));
					}
					orderdetails_time.setText(billDt);
					String deliveryDt=jsonObj.getString("deliveryDt");
					// Same trimming as billDt. A value without a '.' is kept whole.
					if (deliveryDt.lastIndexOf(".") >= 0) {
						deliveryDt=deliveryDt.substring(0, deliveryDt.lastIndexOf("."));
					}
					orderdetails_deliveryDt.setText(deliveryDt);
					int status = jsonObj.getInt("status");
					venderId=jsonObj.getInt("venderId");
					retFlag=jsonObj.getInt("retFlag");
					if(retFlag==1){
						frm_purchasingorder_image_ret.setVisibility(View.VISIBLE);
					}else{
						frm_purchasingorder_image_ret.setVisibility(View.GONE);
					}
					//更改订单列表中的订单状态值
					cancleOrderchangeStatus(status);
					// setBottomView runs before the status text is set; a status outside 0 to 6
					// leaves the status text unchanged and hides the buttons.
					setBottomView(status);
					switch (status) {
					case 0:
						orderdetails_orderstate
								.setText(OrderStateUtil.state0);
						break;
					case 1:
						orderdetails_orderstate
								.setText(OrderStateUtil.state1);
						break;
					case 2:
						orderdetails_orderstate
								.setText(OrderStateUtil.state2);
						break;
					case 3:
						orderdetails_orderstate
								.setText(OrderStateUtil.state3);
						break;
					case 4:
						orderdetails_orderstate
								.setText(OrderStateUtil.state4);
						break;
					case 5:
						orderdetails_orderstate
								.setText(OrderStateUtil.state5);
						break;
					case 6:
						orderdetails_orderstate
								.setText(OrderStateUtil.state6);
						break;

					default:
						break;
					}
					venderName = jsonObj.getString("venderName");
					// The literal text "null" is treated like an empty value. Unlike the phone,
					// address and note, an absent vender name keeps its view visible.
					if (venderName != null && venderName.length() > 0
							&& !venderName.equalsIgnoreCase("null")) {
						orderdetails_supname.setText(venderName);
					}
					String contactMobile = jsonObj.getString("contactMobile");
					if (contactMobile != null && contactMobile.length() > 0
							&& !contactMobile.equalsIgnoreCase("null")) {
						orderdetails_supphone.setText(contactMobile);
					} else {
						orderdetails_supphone.setVisibility(View.GONE);
					}
					String address = jsonObj.getString("address");
					if (address != null && address.length() > 0
							&& !address.equalsIgnoreCase("null")) {
						orderdetails_supaddress.setText(address);
					} else {
						orderdetails_supaddress.setVisibility(View.GONE);
					}
					String message = jsonObj.getString("message");
					if (message != null && message.length() > 0
							&& !message.equalsIgnoreCase("null")) {
						orderdetails_note.setText(message);
					} else {
						orderdetails_note.setVisibility(View.GONE);
					}
					// The shown amount is payValue minus discValue, e.g. 1234.5 - 34.5 = 1200.0,
					// which "#,##0.00" formats as 1,200.00.
					double ss = jsonObj.getDouble("payValue");
					double xj = jsonObj.getDouble("discValue");
					ss = ss - xj;

					DecimalFormat df = new DecimalFormat("#,##0.00");
					int payFlag = jsonObj.getInt("payFlag");
					// payFlag 0 shows the plain amount; any other value appends the paid marker.
					if (payFlag == 0) {

						orderdetails_orderamount.setText("金额：" + "¥"
								+ df.format(ss));
						skyline_icon_gopay.setVisibility(View.GONE);
						skyline_icon_gopay
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								});

					} else {
						orderdetails_orderamount.setText("金额："
								+ "¥" + df.format(ss) + "已支付");
						skyline_icon_gopay.setVisibility(View.GONE);

					}
					if (status == 4 || status == 2) {
						skyline_icon_gopay.setVisibility(View.GONE);
					}
					// Stored on button 3 so cancelOrder can later choose its success message from
					// this row's payFlag and status.
					HashMap<String, Object> orderState = new HashMap<String, Object>();
					orderState.put("payFlag",
							jsonObj.getInt("payFlag"));
					orderState.put("status",
							jsonObj.getInt("status"));
					frm_orderdetails_button3.setTag(orderState);
					JSONArray jsimage = jsonObj.getJSONArray("items");
					for (int y = 0; y < jsimage.length(); y++) {
						JSONObject jsonObj1 = jsimage.getJSONObject(y);
						OrderDetailsBean db = new OrderDetailsBean();
						db.setPayValue(jsonObj1.getDouble("payValue"));
						db.setSpec(jsonObj1.getString("spec"));
						db.setPreferNotes(jsonObj1.getString("preferNotes"));
						db.setBulkPrice(jsonObj1.getDouble("bulkPrice"));
						// bulkQty arrives scaled by 100: 250 becomes 2.5.
						double bulkQty = jsonObj1.getDouble("bulkQty");
						bulkQty=bulkQty*1.0/100.0;
						db.setBulkQty(bulkQty);
						db.setBulkUnit(jsonObj1.getString("bulkUnit"));
						db.setCatName(jsonObj1.getString("catName"));
						db.setPackPrice(jsonObj1.getDouble("packPrice"));
						db.setPackUnit(jsonObj1.getString("packUnit"));
						db.setPackQtry(jsonObj1.getInt("packQty"));
						// Backslashes in the picture path become forward slashes, e.g. img\pic.jpg
						// becomes img/pic.jpg.
						db.setPicUrl(jsonObj1.getString("picUrl").replaceAll("\\\\", "/"));
						db.setPicVersion(jsonObj1.getInt("picVersion"));
						db.setGoodsName(jsonObj1.getString("goodsName"));
						db.setGoodsId(jsonObj1.getInt("goodsId"));
						db.setCost(jsonObj1.getDouble("cost"));
						db.setDiscValue(jsonObj1.getDouble("discValue"));
						db.setIsprom(jsonObj1.getBoolean("isprom"));
						db.setNotes(jsonObj1.getString("notes"));
						doBean.add(db);
					}
				}
				// Refreshes the list, then sizes the ListView to the full height of its rows.
				doAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(orderdetails_listview);
				Base.getInstance().closeProgressDialog();
			} else {
				doAdapter.notifyDataSetChanged();
				Toast toast = Toast.makeText(this, messgae, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				if (frm_purchasingorder_image_click != null) {
					frm_purchasingorder_image_click.setVisibility(View.GONE);
				}
				Log.d(TAG, "服务器返回数据失败");
				Base.getInstance().closeProgressDialog();
			}
		} catch (JSONException e) {
			// Only JSON errors are caught here; the progress dialog is closed on this path too.
			e.printStackTrace();
			Log.d(TAG, "Json数据解析失败");
			Base.getInstance().closeProgressDialog();
		}
	}

	public void setBottomView(int status) {
		// Button 3 is made visible as reorder with weight 1 before the status switch, and the
		// default branch hides it again.
		frm_orderdetails_button3.setVisibility(View.VISIBLE);
		frm_orderdetails_button3.setText("再次订货");
		android.widget.LinearLayout.LayoutParams bt3_ll = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
		frm_orderdetails_button3.setLayoutParams(bt3_ll);
		switch (status) {
		// Status 0 hides button 1 and the image and turns button 2 into cancel, sharing the bar
		// with button 3.
		case 0:
			frm_orderdetails_button1.setVisibility(View.GONE);
			frm_orderdetails_image.setVisibility(View.GONE);
			frm_orderdetails_button2.setVisibility(View.VISIBLE);
			frm_orderdetails_button2.setText("取消订单");
			android.widget.LinearLayout.LayoutParams bt2_ll = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
			frm_orderdetails_button2.setLayoutParams(bt2_ll);
			break;
		// Statuses 1 to 6 leave button 1, button 2 and the image as they already are.
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		default:
			frm_orderdetails_button1.setVisibility(View.GONE);
			frm_orderdetails_button2.setVisibility(View.GONE);
			frm_orderdetails_button3.setVisibility(View.GONE);
			frm_orderdetails_image.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Resends the query stored by init1, which reruns onAfterGetDatas and redraws everything.
	 */
	private void refreshData() {

		getOrderData(request);

	}

	public void buttonClick(String buttontext) {
		// Null or empty labels do nothing. Matching ignores case, and an unmatched label shows an
		// unknown-operation toast.
		if (buttontext != null && !buttontext.equalsIgnoreCase("")) {
			if (buttontext.equalsIgnoreCase("取消订单")) {
				ChooseDialog cd = new ChooseDialog(OrderDetailsFragment.this,
						"您确定要取消订单吗？");
				cd.setOnClickChooseLister(new OnClickChoose() {

					@Override
					public void onClickChoose(int reuslt) {
						// ChooseDialog result 0 confirms and sends the cancel request; 1 cancels
						// _progressDialog when it is set.
						if (reuslt == 0) {
							cancelOrder(ob.getSheetid());
							LogUtil.dBug(TAG, "取消订单:" + ob.getSheetid()
									+ " 成功!");
						} else if (reuslt == 1) {
							if (_progressDialog != null) {
								_progressDialog.cancel();
							}
						}
					}
				});
				cd.show();
			} else if (buttontext.equalsIgnoreCase("申请退货")) {
				// retFlag comes from the last loaded reply; 1 shows a toast instead of opening the
				// return screen.
				if (retFlag == 1) {
					ToastShow.showToast(this, "此订单已退货,不能重复退货", 1000);
				} else {
					HomeActivity.goToFragment(this, ".fragment.OrderReturnGoodsFragment", orderno);
				}
			} else if (buttontext.equalsIgnoreCase("删除订单")) {
				deleteOrder(ob.getSheetid());
			} else if (buttontext.equalsIgnoreCase("再次订货")) {
				reOrder();
			} else {
				Toast toast = Toast.makeText(OrderDetailsFragment.this,
						"未知操作!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	}

	// 删除订单
	public void deleteOrder(final long order) {
		// The progress dialog is shown before the confirmation, and each exit closes it: choice 1,
		// a non-zero retCode, a JSON error or a network error.
		Base.getInstance().showProgressDialog();
		ChooseDialog cd = new ChooseDialog(OrderDetailsFragment.this,
				"您确定要删除吗？");
		cd.setOnClickChooseLister(new OnClickChoose() {

			@Override
			public void onClickChoose(int reuslt) {
				if (reuslt == 0) {
					OrderQueryBean request = new OrderQueryBean();
					request.setEid(String.valueOf(Session.getInstance()
							.getUser().getEid()));
					request.setUserId(String.valueOf(Session.getInstance()
							.getUser().getUserId()));
					request.setSheetId(order);
					// Posted to the base URL with "cmd=deletestoreorder&param=" ahead of the
					// encoded query.
					String requestparam = Constant.createRequestParam(
							"cmd=deletestoreorder&param=", request);
					StringRequest sr = Base.getInstance().getStringPostRequest(
							Constant.URL, requestparam,
							new Response.Listener() {
								@SuppressLint({ "NewApi", "NewApi" })
								@Override
								public void onResponse(Object response) {
									String json = (String) response;
									try {
										JSONObject jomessage = new JSONObject(
												json);
										String appmessgae = jomessage
												.getString("message");
										int redcode = jomessage
												.getInt("retCode");
										if (redcode == 0) {
											Base.getInstance()
													.closeProgressDialog();
											ToastShow
													.showToast(
															OrderDetailsFragment.this,
															"订单删除成功！", 600);
											// On success the order leaves the shared list and the
											// user goes to HomeOrderAct with menuIndex 1.
											delOrderChangeStatus(order);
											Map<String, String> param = new HashMap<String, String>();
											param.put("menuIndex", "1");
											goToActivity(HomeOrderAct.class,
													param, -1);
										} else {
											Toast toast = Toast.makeText(
													OrderDetailsFragment.this,
													appmessgae,
													Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0,
													0);
											toast.show();
											Base.getInstance()
													.closeProgressDialog();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Log.d(TAG, "Json数据解析失败");
										Base.getInstance()
												.closeProgressDialog();
									}
								}

							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError arg0) {
									Base.getInstance().onErrorResponse(TAG,
											arg0);
									Base.getInstance().closeProgressDialog();
								}
							});
					Base.getInstance().getRequestQueue().add(sr);
				} else if (reuslt == 1) {
					Base.getInstance().closeProgressDialog();
				}
			}
		});
		cd.show();

	}

	// ---取消订单-----
	public void cancelOrder(final long order) {
		// Builds its own query for the given sheet id and posts it with "cmd=cancelstoreorder";
		// the request field is left as is for refreshData.
		Base.getInstance().showProgressDialog();
		OrderQueryBean request = new OrderQueryBean();
		request.setEid(String.valueOf(Session.getInstance().getUser().getEid()));
		request.setUserId(String.valueOf(Session.getInstance().getUser()
				.getUserId()));
		request.setSheetId(order);
		String requestparam = Constant.createRequestParam(
				"cmd=cancelstoreorder&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(
				Constant.URL, requestparam, new Response.Listener() {

					@SuppressLint({ "NewApi", "NewApi" })
					@Override
					public void onResponse(Object response) {
						String json = (String) response;
						try {
							JSONObject jomessage = new JSONObject(json);
							String appmessgae = jomessage.getString("message");
							int redcode = jomessage.getInt("retCode");
							if (redcode == 0) {
								Base.getInstance().closeProgressDialog();
								@SuppressWarnings("unchecked")
								HashMap<String, Object> state = (HashMap<String, Object>) frm_orderdetails_button3
										.getTag();
								// Example: payFlag 1 with status 0 or 1 marks a paid order, so the
								// toast tells the user to contact the supplier for a refund; any
								// other pair gets the plain success text.
								if ((Integer) state.get("payFlag") == 1
										&& ((Integer) state.get("status") == 0 || (Integer) state
												.get("status") == 1)) {
									
									Toast toast = Toast.makeText(OrderDetailsFragment.this, "取消订单成功，请直接联系供应商进行退款！", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									Toast toast = Toast
											.makeText(OrderDetailsFragment.this,
													"订单取消成功！",
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
								// Reloading redraws status and buttons; it opens a new progress
								// dialog, which onAfterGetDatas closes.
								refreshData();
							} else {

								Toast toast = Toast.makeText(
										OrderDetailsFragment.this, appmessgae,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								Base.getInstance().closeProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.d(TAG, "Json数据解析失败");
							Base.getInstance().closeProgressDialog();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Base.getInstance().onErrorResponse(TAG, arg0);
						Base.getInstance().closeProgressDialog();
					}
				});
		Base.getInstance().getRequestQueue().add(sr);

	}

	public void reOrder() {
		// Each item is added with its pack count and its already divided bulk quantity under
		// venderId, with this activity passed as the IsTrue callback.
		int amount;
		double weight;
		for (int i = 0; i < doBean.size(); i++) {
			amount = doBean.get(i).getPackQtry();
			weight = doBean.get(i).getBulkQty();
			AddShoppingCartUtil.AddShopping(venderId, doBean.get(i).getGoodsId(), amount, weight, "", this, null,this);
		}

	}

	// 根据ListView的item数动态改变listview的高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Example: three rows measured at 100 px each with a 2 px divider give 300 + 2 × 2 = 304
		// px. A null view or adapter leaves the height unchanged.
		if (listView != null) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View listItem = listAdapter.getView(i, null, listView);
					listItem.measure(0, 0); // 计算子项View的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// 子项总高度加上子项间分隔符的高度，得到ListView完整显示需要的高度
				params.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				listView.setLayoutParams(params);
			}

		}
	}

	/**
	 * Counts isTrue calls; it starts at 0 and nothing in this class resets it.
	 */
	private int flag = 0;

	@Override
	public void isTrue() {
		flag++;
		// Opens the cart only when the count equals the item count, e.g. on the third call for
		// three items; calls after that do nothing.
		if (flag == doBean.size()) {
			goToActivity(ShoppingCartFragment.class, null, -1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; returning true for every key marks all key presses as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * 按单号打开订单详情(订单详情是Activity, 旧版Fragment界面由此打开)
	 */
	public static void goToOrderDetails(Context context, long sheetId) {
		// Builds an OrderBean holding only the sheet id, wraps it as JSON under "order", and puts
		// that map, again as JSON, in the "datas" extra; initPara reads the "order" entry back.
		OrderBean ob = new OrderBean();
		ob.setSheetid(sheetId);
		Map<String, String> param = new HashMap<String, String>();
		param.put("order", JsonUtil.javaBeanToJson(ob));
		Intent intent = new Intent(context, OrderDetailsFragment.class);
		intent.putExtra("datas", JsonUtil.javaBeanToJson(param));
		context.startActivity(intent);
	}

	public interface CancelOrderBackCall {
		void changeOrderStatus(long p0, int p1);
	}
}
