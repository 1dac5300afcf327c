/*
 * Shows a per-vendor summary of the quick-order cart and submits it as store orders. init reads
 * the cart goods from HomeActivity's quick-order model and groups them by vendor into
 * collectorders. It keeps only goods with a positive bulk or pack quantity, fills the vendor
 * count, goods count and grand total, and shows the user's contact fields. sumbit turns
 * collectorders into a createstoreorder request through setSumbitOrderParam and posts it with
 * Volley. On success it stores the returned orders on HomeActivity, switches to
 * OrderCompleteFragment and clears the quick-order cart.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.OrderCollectAdapter;
import com.torvodor.freshorder.analysis.request.CreateStoreOrderBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.CreateStoreOrderResult;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;
import com.torvodor.freshorder.model.CollectOrderInfo;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DateUtil;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Field homeAct is set in init, which runs from onCreateView, so it is available by the time
 * onResume uses it.
 */
public class OrderCollectFragment extends BaseFragment{
	OrderCollectAdapter adapter;
	HomeActivity homeAct;
	/**
	 * Vendor groups built by init and read again by sumbit, so the submitted orders match what the
	 * list displays.
	 */
	ArrayList<CollectOrderInfo> collectorders;
	
	@ViewInject(R.id.frm_odrclt_lyt_order_listview)
	ListView order_listview;
	
	@ViewInject(R.id.frm_odrclt_lyt_bottom_vendernum)
	TextView tv_vendernum;
	@ViewInject(R.id.frm_odrclt_lyt_bottom_goodnum)
	TextView tv_goodnum;
	@ViewInject(R.id.frm_odrclt_lyt_bottom_total)
	TextView tv_total;
	@ViewInject(R.id.frm_odrclt_lyt_mid_name)
	TextView tv_name;
	@ViewInject(R.id.frm_odrclt_lyt_mid_phone)
	TextView tv_phone;
	@ViewInject(R.id.frm_odrclt_lyt_mid_addr)
	TextView tv_addr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_ordercollect, container, false);
		// Returning true consumes touches that reach the root view, so they do not fall through to
		// views underneath this fragment in the shared container.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(OrderCollectFragment.this, view, "订单汇总", false, true, null, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this fragment as the host activity's current fragment on every resume, not
		// only on the first creation.
		homeAct.setCurrentFragment(OrderCollectFragment.this);
	}
	
	public void init(View view){
		homeAct = (HomeActivity)getActivity();
		if(homeAct == null) return;
		collectorders = new ArrayList<CollectOrderInfo>();
		Double total = 0.0;
		List<QuickOrderStoreGoodsResult.StoreOrderGood> goods = homeAct.getQuickOrderDataModel().getOrderGoodsList();
		// An empty or missing cart returns here, before the user's contact fields below are
		// filled, and collectorders stays empty.
		if(goods==null || goods.size()<=0) return;
		ArrayList<Integer> venIds = new ArrayList<Integer>();
		ArrayList<String> venNames = new ArrayList<String>();
		ArrayList<Double> rowtotals = new ArrayList<Double>();
		// The first good seeds the vendor lists, so the loop below starts at index 1; for vendors
		// in cart order 7, 3, 7 the result is venIds [7, 3], in first-seen order.
		venIds.add(goods.get(0).vendId);
		venNames.add(goods.get(0).vendName);
		rowtotals.add(goods.get(0).discValue);
		for(int i=1;i<goods.size();i++){
			QuickOrderStoreGoodsResult.StoreOrderGood good = goods.get(i);
			//商家id去重
			boolean is = false;
			for(int j=0;j<venIds.size();j++){
				if(venIds.get(j)==good.vendId){
					is = true;
					break;
				}
			}
			if(!is){
				venIds.add(good.vendId);
				venNames.add(good.vendName);
				rowtotals.add(good.discValue);
			}
			CodeUtil.dBug("OrderCollectFragment", "rowtotal:"+good.discValue+" bulkQty:"+good.bulkQty+" packQty:"+good.packQty+" postion:"+i);
		}
		
		if(venIds!=null && venIds.size()>0){
			int goodsnum = 0;
			// For each distinct vendor, the whole cart is scanned again to collect that vendor's
			// goods, making the work proportional to vendors times goods.
			for (int i = 0; i < venIds.size(); i++) {
				CollectOrderInfo info = new CollectOrderInfo();
				info.vid = venIds.get(i);
				info.vendName = venNames.get(i);
				CodeUtil.dBug("BaseFragment", "info0.total:"+info.total);
				if(info.total != null) total += info.total;
				for (int j = 0; j < goods.size(); j++) {
					QuickOrderStoreGoodsResult.StoreOrderGood good = goods.get(j);
					if (venIds.get(i) == good.vendId) {
						// Accepts a good when its bulk quantity is above zero or its pack quantity
						// is above zero; a good with bulkQty 0 and packQty 0 is left out of the
						// group.
						if(!(good.bulkQty<=0)||good.packQty>0){
							info.goods.add(good);
							if(good.discValue != null) info.total += good.discValue;
						}
					}
				}
				// Vendors whose goods were all filtered out are dropped, so the vendor count shown
				// can be smaller than the number of distinct vendors in the cart. For example,
				// vendor 7 with goods worth 10.5 and 4.0 contributes 2 goods and 14.5 to
				// info.total.
				if(info.goods.size()>0){
					collectorders.add(info);
					goodsnum += info.goods.size();
					total += info.total;
				}
			}
			adapter = new OrderCollectAdapter(homeAct,collectorders);
			order_listview.setAdapter(adapter);
			// Sizes the list view from the adapter's row count once the adapter is set.
			CodeUtil.setListViewHeightBasedOnChildren(order_listview,adapter.getCount());
			tv_vendernum.setText(collectorders.size()+"");	
			tv_goodnum.setText(goodsnum+"");
			tv_total.setText(CodeUtil.DF.format(total));
		}
        //取得用户的姓名等信息
        String name = Session.getInstance().getUser().getRealName();
        // Blank or missing profile values are replaced with fixed placeholder text, so these three
        // fields are never left empty.
        if(name==null || name.equalsIgnoreCase("")) name = "张三";
        tv_name.setText(name);
        String phone = Session.getInstance().getUser().getMobilePhone();
        if(phone==null || phone.equalsIgnoreCase("")) phone = "13800000000";
        tv_phone.setText(phone);
        String addr = Session.getInstance().getUser().getAddress();
        if(addr==null || addr.equalsIgnoreCase("")) addr = "示例省示例市示例路1号";
        tv_addr.setText(addr);
	}
	
	/**
	 * Guards sumbit against repeated taps; it is cleared again only by the delayed runnable below.
	 */
	private boolean flag = true;
	
	@OnClick(R.id.frm_odrclt_lyt_sumbit)
	public void sumbit(final View v){
		// A tap is accepted only when both flag is set and the button is enabled; the button is
		// then disabled and re-enabled after 5000 ms, and taps in that window return at once.
		if(flag){
			flag = false;
			if(v.isEnabled()){
				v.setEnabled(false);
				// The Handler is created on the thread that handles the click, so the re-enable
				// runnable runs back on that thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
						flag = true;
					}
				}, 5000);
			}else{
				return;
			}
		}else{
			return;
		}
		CreateStoreOrderBean request = new CreateStoreOrderBean();
		request.eid = Session.getInstance().getUser().getEid();
		request.userId = Session.getInstance().getUser().getUserId();
		request.sourceType = 1;
		// Fills request.orders in place; if that list is null, setSumbitOrderParam returns without
		// adding anything.
		setSumbitOrderParam(request.orders,collectorders);
		String requestparam = Constant.createRequestParam("cmd=createstoreorder&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				CreateStoreOrderResult result = new Gson().fromJson(response, new TypeToken<CreateStoreOrderResult>() {}.getType());
				// The returned orders are stored on HomeActivity before success is checked;
				// OrderCompleteFragment later rebuilds its order rows from this list.
				homeAct.setCreateStoreOrderInfoList(result.orders);
				if(result.isSuccess()){
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment" + ".OrderCompleteFragment";
					// OrderCompleteFragment.onKeyDown checks this state code to decide that back
					// should return to the quick-order screen.
					cmd.getTransfer()._stateCode = "快速订货";
					Operation.getInstance().setHandlerFragmentParam(homeAct, R.id.act_hm_main_content,false);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
					//清购物车
					HomeActivity.getInstance_2().cleanQuickOrderDataModel();
				}else{
					String t = "提交订单失败！";
					Base.getInstance().showBaseDialog(homeAct, t);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().onErrorResponse("login", error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}
	
	/**
	 * Builds one order entry per vendor group, with payType 1 and the group's message and delivery
	 * date. Each accepted good in the group becomes a goods entry with its prices, quantities, id
	 * and promotion id. It returns at once on a null target list or on a null or empty group list.
	 */
	public void setSumbitOrderParam(List<CreateStoreOrderBean.CreatStoreOrderInfo> orders ,ArrayList<CollectOrderInfo> collectorders){
		if(orders==null ||collectorders==null || collectorders.size()<=0) return;
		for(int i=0;i<collectorders.size();i++){
			CreateStoreOrderBean.CreatStoreOrderInfo info = new CreateStoreOrderBean.CreatStoreOrderInfo();
			info.venderId = collectorders.get(i).vid;
			info.payType = 1;
			info.message = collectorders.get(i).message;
			info.deliveryDate = collectorders.get(i).deliveryDate;
			String message = info.message;
			DateUtil.getFormalTime();
			List<QuickOrderStoreGoodsResult.StoreOrderGood> goods = collectorders.get(i).goods;
			for(int j=0;j<goods.size();j++){
				QuickOrderStoreGoodsResult.StoreOrderGood good = goods.get(j);
				CreateStoreOrderBean.CreatStoreOderGoodsInfo cginfo = new CreateStoreOrderBean.CreatStoreOderGoodsInfo();
				//bulkPrice,packPrice,bulk,pack
				if(good.bulkPrice<=0) good.bulkPrice = 0.00;
				if(good.packPrice<=0) good.packPrice = 0.00;
				if(good.bulkQty<=0) good.bulkQty = 0.00;
				if(good.packQty<=0) good.packQty=0;
				if(good.bulkQty<=0 && good.packQty<=0){
					break;
				}
                cginfo.bulkPrice = good.bulkPrice;
                cginfo.packPrice = good.packPrice;
                cginfo.goodsId = good.goodsId;
                // The bulk quantity is cast to int, dropping any fraction; a bulkQty of 2.7 is
                // sent as 2.
                cginfo.bulkQty = (int)good.bulkQty;
                cginfo.packQty = good.packQty;
                cginfo.promId = good.promId;
                info.goods.add(cginfo);
			}
			orders.add(info);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag ;
		// Back always routes to HomeQuickOrderFragment and consumes the key; other keys go to the
		// base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Base.getInstance().goBack(homeAct,"HomeQuickOrderFragment");
			flag = true;
		} else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
