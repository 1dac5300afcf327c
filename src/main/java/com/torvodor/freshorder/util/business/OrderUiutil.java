/*
 * Builds and drives the order list screen. initGridList wraps the pull-to-refresh list in a
 * PlugGridListView whose rows are drawn by getListView and whose taps open order details through
 * onOrderOrg. doSearch turns an OrderQueryBean into search parameters for that grid, and
 * updateDatas and getDatas pass data in and out of it. Row buttons either start a delete, which
 * posts to the server and searches again on success, or record the order picked for payment.
 * initGridList must run before the list methods, since each of them reads the grid it creates.
 */
package com.torvodor.freshorder.util.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.zpay.act.ZPayCallEntry;
import com.base.zpay.model.ZPayReqMobPara;
import com.lidroid.xutils.BitmapUtils;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderBean;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.fragment.HomeOrderFragment;
import com.torvodor.freshorder.fragment.OrderDetailsFragment;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridListView;
import com.torvodor.yoop.zdb.common.model.PicBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表界面辅助类
 */
public class OrderUiutil
{

	/**
	 * Log tag
	 */
	private final String TAG = "OrderUiutil";
	/**
	 * Endpoint handed to the grid when initGridList builds it.
	 */
	private String _url;
	private Context context;
	private PullToRefreshListView _frm_listview;
	private PlugGridListView orgGirdslist;
	private TempletProgressDialog _progressDialog = null;
	/**
	 * Current filter, reused when a row is tapped and when the list is refreshed after a delete.
	 */
	private OrderQueryBean _request;
	private OrderBean orderDetailbean;
	private ZPayCallEntry zpayCallEntry;
	/**
	 * Thumbnail views of the row bound last; replaced on each getListView call for an order that
	 * has items.
	 */
	private CustomView[] iv;
	/**
	 * Points at the image strip of the row bound last, looked up again from convertView on every
	 * bind.
	 */
	private LinearLayout layout_image;
	private BitmapUtils bitmapUtils;

	/**
	 * Stores the collaborators and sets up the shared image loader; the grid itself is not built
	 * until initGridList.
	 */
	public OrderUiutil(Context context, String url, PullToRefreshListView frm_listview, OrderQueryBean request, HomeOrderFragment hof, ZPayCallEntry zpayCallEntry)
	{
		this.context = context;
		this._url = url;
		this._frm_listview = frm_listview;
		this._request = request;
		this.zpayCallEntry = zpayCallEntry;
		// Besides the loading and failure placeholders, RGB_565 decoding is configured, which uses
		// two bytes per pixel instead of the four of ARGB_8888.
		bitmapUtils = BitmapHelp.getBitmapUtils(this.context.getApplicationContext());

		//设置加载中图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
		//设置加载失败图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_bg_220x220);
		//设置图片显示格式
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public OrderBean getOrderDetailbean() {
		return orderDetailbean;
	}

	public void setOrderDetailbean(OrderBean orderDetailbean) {
		this.orderDetailbean = orderDetailbean;
	}

	/**
	 * Binds one row using the holder pattern: a new view is inflated and its child views are
	 * cached in a ContactItemView tag, while a recycled view reuses that tag. Status, amount,
	 * thumbnails and click handlers are set on every call because a recycled view still carries
	 * the previous order's values.
	 */
	public View getListView(final int position, View convertView, ViewGroup parent)
	{

		final ContactItemView cache;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_frm_order, null);
			cache = new ContactItemView();
			cache.txt_BillDt = (TextView) convertView.findViewById(R.id.item_frm_odr_txt1);
			cache.txt_order = (TextView) convertView.findViewById(R.id.item_frm_odr_txt2);
			cache.txt_VenderName = (TextView) convertView.findViewById(R.id.item_frm_odr_txt3);
			cache.txt_PayValue = (TextView) convertView.findViewById(R.id.item_frm_odr_txt4);
			cache.txt_status = (TextView) convertView.findViewById(R.id.item_frm_msg_rtxt);
			cache.img_delete = (ImageView) convertView.findViewById(R.id.item_frm_odr_delete);
			cache.layout_image = (LinearLayout) convertView.findViewById(R.id.item_frm_odr_lyt_hsc_img);
			cache.skyline_icon_order_list_gopay = (ImageView)convertView.findViewById(R.id.skyline_icon_order_list_gopay);
			cache.item_frm_odr_text5 = (TextView) convertView.findViewById(R.id.item_frm_odr_text5);
			cache.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			
			
			convertView.setTag(cache);
		}
		else
		{
			cache = (ContactItemView) convertView.getTag();
		}

		// The grid must already exist; a null order returns the view unchanged.
		final OrderBean orderbean = (OrderBean) orgGirdslist.getItem(position);

		if (orderbean != null)
		{
			String orderDate = orderbean.getBillDt();
			// Drops everything from the last dot, e.g. "2020-01-02 10:11:12.0" shows as
			// "2020-01-02 10:11:12". A date with no dot is kept whole.
			if (orderDate.lastIndexOf(".") >= 0) {
				orderDate = orderDate.substring(0, orderDate.lastIndexOf("."));
			}
			cache.txt_BillDt.setText(orderDate);
			cache.txt_order.setText(String.valueOf(orderbean.getSheetid()));
			cache.txt_VenderName.setText(orderbean.getVenderName());
			// The shown amount is the pay value minus the discount, e.g. 100.0 - 5.5 = 94.5, then
			// formatted by CodeUtil.formatNum.
			double payValue = orderbean.getPayValue() - orderbean.getDiscValue();
			cache.txt_PayValue.setText(CodeUtil.formatNum(payValue));
			
			// Status codes 0 to 6 map to the OrderStateUtil labels; any other code leaves the
			// label the recycled view already had.
			switch (orderbean.getStatus())
			{
				case 6:
					cache.txt_status.setText(OrderStateUtil.state6);
				
					if (Session.getInstance().getUser().getOrgType() == 20)
						cache.img_delete.setVisibility(View.GONE);
					else
						cache.img_delete.setVisibility(View.GONE);
					break;
				case 5:
					cache.txt_status.setText(OrderStateUtil.state5);
					cache.img_delete.setVisibility(View.GONE);
					break;
				case 4:
					cache.txt_status.setText(OrderStateUtil.state4);
					
					if (Session.getInstance().getUser().getOrgType() == 20)
						cache.img_delete.setVisibility(View.GONE);
					else
						cache.img_delete.setVisibility(View.GONE);
					break;
				case 3:
					cache.txt_status.setText(OrderStateUtil.state3);
					cache.img_delete.setVisibility(View.GONE);
					break;
				case 2:
					cache.txt_status.setText(OrderStateUtil.state2);
					cache.img_delete.setVisibility(View.GONE);
					break;
				case 1:
					cache.txt_status.setText(OrderStateUtil.state1);
					cache.img_delete.setVisibility(View.GONE);
					break;
				case 0:
					cache.txt_status.setText(OrderStateUtil.state0);
			
					cache.img_delete.setVisibility(View.GONE);
					break;

				default:
					break;
			}
			// The delete button carries the sheet id as its tag.
			cache.img_delete.setTag(orderbean.getSheetid());

			layout_image = (LinearLayout) convertView.findViewById(R.id.item_frm_odr_lyt_hsc_img);

			// A recycled row still holds the previous order's thumbnails; without clearing, images
			// would pile up on every bind.
			layout_image.removeAllViews();
			if (orderbean.getItems() != null)
			{
				// One view per item; each item must be a PicBean, or the cast below throws
				// ClassCastException.
				iv = new CustomView[orderbean.getItems().size()];
				CodeUtil.dBug(TAG, "iv.length:" + iv.length + " position:" + position);
				for (int i = 0; i < iv.length; i++)
				{
					View view = LayoutInflater.from(context).inflate(R.layout.bitmapcache_customview_item, null);
					iv[i] = (CustomView) view.findViewById(R.id.item_customview);
					
					iv[i].setBackgroundResource(R.drawable.skyline_order_iamge_bg);
					iv[i].setPadding(6, 6, 6, 6);
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// getImgUrl builds the fetch address from the item's stored picture path.
					String picUrl = FileServiceUtil.getImgUrl(((PicBean) orderbean.getItems().get(i)).getPicUrl(), null, 0);
					bitmapUtils.display(iv[i], picUrl);
					lp1.setMargins(6, 0, 6, 0);

					// Each thumbnail is a 60dp square converted to pixels for the screen density,
					// with 6px side margins.
					lp1.height = CodeUtil.dip2px(context, 60);
					lp1.width = CodeUtil.dip2px(context, 60);
					layout_image.addView(iv[i], lp1);
				}
			}
			Log.d("OrderUiutil", "数据加载完毕");
			
			
			// A payFlag of 0 hides both pay widgets; any other value shows item_frm_odr_text5.
			if(orderbean.getPayFlag() == 0)
			{
				cache.skyline_icon_order_list_gopay.setVisibility(View.GONE);
				cache.item_frm_odr_text5.setVisibility(View.GONE);
				
				if(orderbean.getStatus() == 4 || orderbean.getStatus() == 2 )
				{
					cache.skyline_icon_order_list_gopay.setVisibility(View.GONE);
				}
				cache.skyline_icon_order_list_gopay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Builds the payment parameters for this order with pay id -1.
						getZPayReqMobPara(-1, orderbean);
						
						List list = null;
						if (orgGirdslist != null)
						{
							list = ( List) orgGirdslist.getDatas();
						}
						// Remembers this order for getSelectedOrgValue and hands the whole current
						// list to OrderBaseAct.
						selectedOrgValue = orderbean;
						OrderBaseAct.getInstance().setOrderList(list);
					}
				});
					
			}
			else
			{
				cache.skyline_icon_order_list_gopay.setVisibility(View.GONE);
				cache.item_frm_odr_text5.setVisibility(View.VISIBLE);
			}
			
			// Only purFlag 1 and 9 set the order type label; other values leave the text the
			// recycled view had.
			if(orderbean.getPurFlag() == 1)
			{
				cache.tv_order_type.setText("(正常订单)");	
			}
			else if(orderbean.getPurFlag() == 9)
			{
				cache.tv_order_type.setText("(预约订单)");	
			}
			
			
			// Tapping the thumbnail strip opens the same details as tapping the row.
			cache.layout_image.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					onOrderOrg(orderbean, _request);

				}
			});

			cache.img_delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					ChooseDialog cd = new ChooseDialog(context, "您确定要删除吗？");
					cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose()
					{
						@Override
						public void onClickChoose(int reuslt)
						{
							// Result 0 confirms: the list is searched again at once, and
							// DeleteOrder searches once more after the server confirms. Result 1
							// only cancels a progress dialog if one exists.
							if (reuslt == 0)
							{
								doSearch(_request);
								DeleteOrder(orderbean.getSheetid(), position);
								Log.d("OrderUiutil", "删除订单:" + orderbean.getBillDt() + " 成功!");
							}
							else if (reuslt == 1)
							{
								if (_progressDialog != null)
									_progressDialog.cancel();
							}
						}
					});
					cd.show();
				}
			});
		}
		return convertView;
	}

	/**
	 * 删除订单
	 */
	public void DeleteOrder(final long sheetId, final int position)
	{
		// Every path below, whether success, server failure, parse error or network error, closes
		// this shared dialog.
		Base.getInstance().showProgressDialog();
		OrderQueryBean request = new OrderQueryBean();
		request.setEid(String.valueOf(Session.getInstance().getUser().getEid()));
		request.setUserId(String.valueOf(Session.getInstance().getUser().getUserId()));
		request.setSheetId(sheetId);
		// The request carries the user's eid and user id plus the sheet id and is serialized
		// behind the deletestoreorder command.
		String requestparam = Constant.createRequestParam("cmd=deletestoreorder&param=", request);

		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener<Object>()
		{
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Object response)
			{
				// The reply must be JSON with "message" and "retCode"; a missing key throws
				// JSONException, which only closes the dialog.
				String json = (String) response;
				try
				{
					JSONObject jomessage = new JSONObject(json);
					String messgae = jomessage.getString("message");
					int redcode = jomessage.getInt("retCode");
					Base.getInstance().closeProgressDialog();
					// retCode -1 shows the server's message; any other code counts as success and
					// reruns the current search so the deleted order drops out of the list.
					if (redcode == -1)
					{
						Toast toast = Toast.makeText(context, messgae, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else
					{
						Toast toast = Toast.makeText(context, "订单删除成功!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						doSearch(_request);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					Base.getInstance().closeProgressDialog();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Base.getInstance().onErrorResponse("orderUiutil", error);
				Base.getInstance().closeProgressDialog();
			}
		});
		Base.getInstance().getRequestQueue().add(sr);

	}
	
	

	/**
	 * 获取中间支付平台
	 */
	private ZPayReqMobPara getZPayReqMobPara(int payId,OrderBean orderBean) {

		// Fills a payment request from the order: the vendor id as eid, the sheet id as both title
		// and sheet id, the vendor name, and the pay value as total fee; the remaining fields are
		// fixed values.
		ZPayReqMobPara zpayReqMobPara = new ZPayReqMobPara();
		zpayReqMobPara.setPayId(payId);
		zpayReqMobPara.setEid(orderBean.getVenderId());
		zpayReqMobPara.setExter_invoke_ip("");
		zpayReqMobPara.setExtraPara("a=123&b=223");// 额外参数请参考该例子
		zpayReqMobPara.setOrderDesc("OrderDesc");
		zpayReqMobPara.setOrderTitle(orderBean.getSheetid()+"");
		zpayReqMobPara.setReturn_url("");
		zpayReqMobPara.setSheetId(orderBean.getSheetid()+"");
		zpayReqMobPara.setSheetType(101);
		// The pay value is turned into text with any commas stripped, e.g. 1234.5 gives "1234.5".
		String payValue = (orderBean.getPayValue()+"").replaceAll(",", "");
		zpayReqMobPara.setTotal_fee(payValue);
		zpayReqMobPara.setEname(orderBean.getVenderName());
		zpayReqMobPara.setCustId(1001);
		zpayReqMobPara.setZpayProjectUrl("http://203.0.113.10:8090/zpay/");
		
		return zpayReqMobPara;
	}
	
	
	

	/**
	 * 更新Gridview
	 */
	public void updateDatas(List items)
	{
		try
		{
			// Before initGridList the grid is null and nothing happens; exceptions from the grid
			// are printed, not rethrown.
			if (orgGirdslist != null)
			{
				orgGirdslist.setDatas2(items);
				orgGirdslist.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public List getDatas()
	{ 
		// Stays null until initGridList has built the grid.
		List list = null;
		if (orgGirdslist != null)
		{
			list = (List) orgGirdslist.getDatas();
		}
		return list;
	}

	public void initGridList()
	{
		// Empty state shown when a search returns no orders.
		GridEmptyValue gev = new GridEmptyValue(-1, R.drawable.skyline_result_null, "抱歉，没有找到符合条件的订单");
		// OrderBean.class is given to the grid, and both overrides cast its items to OrderBean;
		// rows are drawn by getListView and a selected row opens its details.
		orgGirdslist = new PlugGridListView(_frm_listview, context, _url, OrderBean.class, -1, gev)
		{
			@Override
			public View getRowView(final int arg0, View arg1, ViewGroup arg2)
			{
				return getListView(arg0, arg1, arg2);
			}

			@Override
			public void onItemSelect(View view, final int position)
			{
				OrderBean o = (OrderBean) getItem(position);
				onOrderOrg(o, _request);
			}

		};
	}

	public void doSearch(OrderQueryBean request)
	{
		Map<String, Object> paras;
		try
		{
			// Six filter fields from the request plus active=do_list go into the map the grid
			// searches with, sheetId as a long. Any exception, including a grid not yet built, is
			// dropped silently.
			paras = new HashMap<String, Object>();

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
			paras.put("active", "do_list");
			orgGirdslist.doSearch(paras);
		}
		catch (Exception e)
		{
		}
	}

	public OrderBean getSelectedOrgValue()
	{
		return selectedOrgValue;
	}

	/**
	 * Set by a row tap or by the pay button; null until one of them happens.
	 */
	private OrderBean selectedOrgValue;

	/**
	 * Opens the order details. The order is sent with payValue zeroed, and the shared bean gets
	 * its value back afterwards. The context is HomeOrderAct or HomeActivity.
	 */
	private void onOrderOrg(OrderBean orgValue, OrderQueryBean request)
	{
		if (orgGirdslist != null)
		{
			orgGirdslist.getDatas();
		}
		selectedOrgValue = orgValue;
		// For example, an order with payValue 88.0 is serialized with 0.0 but still holds 88.0
		// afterwards, so the list keeps showing its amount.
		double payValue = orgValue.getPayValue();
		orgValue.setPayValue(0.0);
		Map<String, Object> param = new HashMap<String, Object>();
		// The order JSON is nested as a string under "order", and that map is serialized again
		// into the "datas" extra.
		param.put("order", JsonUtil.javaBeanToJson(orgValue));
		orgValue.setPayValue(payValue);
		Intent intent = new Intent(context, OrderDetailsFragment.class);
		intent.putExtra("datas", JsonUtil.javaBeanToJson(param));
		context.startActivity(intent);
	}

	/**
	 * Stored as each row view's tag, so findViewById runs only once per inflated row.
	 */
	class ContactItemView
	{
		public TextView txt_BillDt;
		public TextView txt_order;
		public TextView txt_VenderName;
		public TextView txt_PayValue;
		public TextView txt_status;
		public ImageView img_delete;
		public LinearLayout layout_image;
		public ImageView skyline_icon_order_list_gopay;	
		public TextView item_frm_odr_text5;
		public TextView tv_order_type;
	}
}
