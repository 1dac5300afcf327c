/*
 * Shows a store order's goods so the user can choose items to return, then files a return request.
 * On view creation, init takes the sheet id from the Transfer's _id, posts a loadstoreorder
 * request, and wires up the adapter, the select-all checkbox and the date picker. The response
 * handler refills listOrv, which the adapter was given, with every item preselected; updateItems
 * then refreshes the list and the count and total labels. submit requires at least one selected
 * item and rejects any selected item with zero pack and bulk quantity. It then posts
 * createstoreretorder, and on retCode 0 opens the success screen with the new sheet id, vendor
 * name and summed pay value.
 */
package com.torvodor.freshorder.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.BaseActivity;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.OrderReturnGoodsAdapter;
import com.torvodor.freshorder.analysis.request.LoadOrderReturnBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.DateChooseDialog;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DateUtil;
import com.torvodor.freshorder.util.GsonUtil;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.yoop.request.PlugHttpRequest;
import com.torvodor.yoop.zdb.common.model.OrderReturnValue;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:申请退货
 */
public class OrderReturnGoodsFragment extends BaseFragment {

	@ViewInject(R.id.frm_orderreturngoods_titel_orderno)
	private TextView frm_orderreturngoods_titel_orderno;

	@ViewInject(R.id.frm_orderreturngoods_text_orderno)
	private TextView frm_orderreturngoods_text_orderno;

	@ViewInject(R.id.frm_orderreturngoods_text_linkman)
	private TextView frm_orderreturngoods_text_linkman;

	@ViewInject(R.id.frm_orderreturngoods_text_tel)
	private TextView frm_orderreturngoods_text_tel;

	@ViewInject(R.id.frm_orderreturngoods_text_paytype)
	private TextView frm_orderreturngoods_text_paytype;

	@ViewInject(R.id.frm_orderreturngoods_text_vendername)
	private TextView frm_orderreturngoods_text_vendername;

	@ViewInject(R.id.frm_orderreturngoods_titel_date)
	private TextView frm_orderreturngoods_titel_date;

	@ViewInject(R.id.frm_orderreturngoods_text_date)
	private TextView frm_orderreturngoods_text_date;

	@ViewInject(R.id.frm_orderreturngoods_checkbox)
	private CheckBox frm_orderreturngoods_checkbox;

	@ViewInject(R.id.frm_orderreturngoods_text_total)
	private TextView frm_orderreturngoods_text_total;

	@ViewInject(R.id.frm_orderreturngoods_text_count)
	private TextView frm_orderreturngoods_text_count;

	@ViewInject(R.id.frm_orderreturngoods_listview)
	private ListView frm_orderreturngoods_listview;
	
	private OrderReturnGoodsAdapter orga;

	/**
	 * Handed to the adapter in init and cleared and refilled in place by getData's response; the
	 * field itself is never reassigned.
	 */
	private List<OrderReturnValue> listOrv=new ArrayList<OrderReturnValue>();
	/**
	 * Vendor id and name are copied from the loaded order so that submit can send the id and pass
	 * the name to the success screen.
	 */
	private int _venderId; 
	private String _venderName;
	private long sheetId;
    private LoadOrderReturnBean request;
	/**
	 * Set only by a finger-down on the select-all checkbox, so the checked-change listener can
	 * tell a user tap from check changes made in code.
	 */
	private boolean handClickAllGoods=false;//是否要点击了选择框
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_orderreturngoods, container,
				false);

		// 屏蔽viewpags的滑动监听
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true claims every touch on the root, so touches never reach the views
				// beneath it.
				return true;
			}
		});
		// Injection must run before init, which uses the injected views right away.
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "申请退货", false, false, null,
				null);
		init();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) super.getActivity()).setCurrentFragment(this);
	}

	boolean firstClick = true;

	public void init() {

		Bundle bundle = getArguments();
		// Without arguments or a Transfer, no data is requested and no adapter is created, so
		// updateItems would return early.
		if (bundle != null) {

			Transfer t = bundle.getParcelable("bundle_turn_fragment_key");
			if (t != null) {

				// The Transfer's _id is the sheet id of the order being returned. It is sent in
				// the load request, shown as the order number and used when going back with the
				// Back key.
				sheetId = t._id;
				request = new LoadOrderReturnBean();
				request.setEid(Session.getInstance().getUser().getEid());
				request.setSheetId(sheetId);
				request.setUserId(Session.getInstance().getUser().getUserId());
				// The request is asynchronous and Volley delivers its response on the main thread
				// after init finishes, so orga is already set when the response handler calls
				// updateItems.
				getData(request);
		        // 将集合传递到这里来
				orga = new OrderReturnGoodsAdapter(HomeActivity.getInstance_2(),listOrv, frm_orderreturngoods_text_total,frm_orderreturngoods_text_count,frm_orderreturngoods_checkbox);
			    frm_orderreturngoods_listview.setAdapter(orga);

			    frm_orderreturngoods_checkbox.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							handClickAllGoods=true;
						}
						// Returning false lets the checkbox still handle the touch and toggle
						// itself.
						return false;
					}
				});
			    
			    frm_orderreturngoods_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						// The flag is cleared after every change, so only the change caused by the
						// tap just made rewrites every item's selection.
						if(handClickAllGoods){
						cheakAll(isChecked,orga.getList(),orga);
						}
						handClickAllGoods=false;
					}
				});
			    frm_orderreturngoods_text_date.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DateChooseDialog dcd = new DateChooseDialog(
								HomeActivity.getInstance_2(),"退货日期不能早于今天!");
						dcd.setOnItemOKDateLister(new DateChooseDialog.OnItemOKDate() {

							@Override
							public void onItemOKDate(String date) {
								// The picked date string becomes the label text, which submit
								// sends as retDate.
								frm_orderreturngoods_text_date.setText(date);
							}

						});

						dcd.show();
						
					}
				});

			}
		}
	}

	public void getData(LoadOrderReturnBean request){
		
		Base.getInstance().showProgressDialog();	
		// The request bean is serialized by Constant.createRequestParam and appended after the
		// loadstoreorder command prefix.
		String requestparam = Constant.createRequestParam("cmd=loadstoreorder&param=", request);
		StringRequest  sr=Base.getInstance().getStringPostRequest(Constant.URL, requestparam,new Response.Listener<String>() {
			@SuppressLint("NewApi") @Override
			public void onResponse(String response) {
				String json=response;
				try {
					JSONObject jomessage = new JSONObject(json);
					// The value is discarded, but a missing "message" key throws, and control goes
					// straight to the catch block.
					jomessage.getString("message");
					int redcode = jomessage.getInt("retCode");
					// On retCode 0 the list is cleared before refilling, so a reload does not
					// duplicate items. On any other code the list stays as it was and only the
					// labels are refreshed.
					if (redcode == 0) {
						Base.getInstance().closeProgressDialog();
						listOrv.clear();
						JSONObject jsorder = jomessage.getJSONObject("order");
						String venderName = jsorder.getString("venderName");
		            	_venderName=venderName;
						frm_orderreturngoods_text_vendername.setText(venderName);  
						String contact = jsorder.getString("contact");
						frm_orderreturngoods_text_linkman.setText(contact);
						String contactMobile = jsorder.getString("contactMobile"); 
						frm_orderreturngoods_text_tel.setText(contactMobile);
	                                	
						frm_orderreturngoods_titel_orderno.setVisibility(View.VISIBLE);
						frm_orderreturngoods_text_orderno.setText(String.valueOf(sheetId)); 
						frm_orderreturngoods_text_paytype.setVisibility(View.VISIBLE);
						frm_orderreturngoods_text_paytype.setText("退款方式:现金支付");
						frm_orderreturngoods_titel_date.setVisibility(View.VISIBLE);
						// Sets the default return date from DateUtil.getNextDay; the date picker
						// can overwrite it.
						String ndate=DateUtil.getNextDay(null,"1");
						frm_orderreturngoods_text_date.setText(ndate);
		                
						int venderId = jsorder.getInt("venderId");  
		                _venderId=venderId;
		                JSONArray jsimage = jsorder.getJSONArray("items");
		                
		                for (int y = 0; y < jsimage.length(); y++) {
		                	
		                   JSONObject jsonObj1 =jsimage.getJSONObject(y);
		                   OrderReturnValue orv=new OrderReturnValue();
		                   
		                   int goodsId = jsonObj1.getInt("goodsId");
		                   orv.setGoodsId(goodsId);
		                   
		                   String goodsName = jsonObj1.getString("goodsName");
		                   orv.setGoodsName(goodsName);
		                            			                   
		                   String spec = jsonObj1.getString("spec");
		                   orv.setSpec(spec);
		                             			                   
		                   Double bulkPrice = jsonObj1.getDouble("bulkPrice");
		                   orv.setBulkPrice(bulkPrice);
		                            			                   
		                   int bulkQty = jsonObj1.getInt("bulkQty");
		                   orv.setBulkQty(bulkQty);
		                             			                   
		                   String bulkUnit = jsonObj1.getString("bulkUnit");
		                   orv.setBulkUnit(bulkUnit);     			                   
		                   
		                   Double packPrice = jsonObj1.getDouble("packPrice");
		                   orv.setPackPrice(packPrice);
		                            			                   
		                   int packQty = jsonObj1.getInt("packQty");
		                   orv.setPackQty(packQty);
		                            			                   
		                   String packUnit = jsonObj1.getString("packUnit");
		                   orv.setPackUnit(packUnit);     			                   
		                   
		                   int packUnitQty = jsonObj1.getInt("packUnitQty");
		                   orv.setPackUnitQty(packUnitQty);
		                             			                   
		                   Double payValue = jsonObj1.getDouble("payValue");
		                   orv.setPayValue(payValue);
		                            			                   
		                  int salePack = jsonObj1.getInt("salePack");
		                  orv.setSalePack(salePack);
		                            			                   
		                  String fileName = jsonObj1.getString("picUrl");
		                  // The regex "\\\\" matches a single backslash, so a path such as
		                  // img\a.jpg becomes img/a.jpg.
		                  orv.setPicUrl(fileName.replaceAll("\\\\","/"));
		                           			                   
		                  int picVersion = jsonObj1.getInt("picVersion");
		                  orv.setPicVersion(picVersion);
		                     
		                  // Every loaded item starts selected with empty notes, so the total and
		                  // count first cover the whole order.
		                  orv.setSelect(true);
		                  orv.setNotes("");
		                  // Total in bulk units: for example, 3 bulk units plus 2 packs of 12
		                  // gives 3 + 2*12 = 27.
		                  int totalBulkQty = bulkQty+packQty * packUnitQty;
		                  orv.setTotalBulkQty(totalBulkQty);
		                  listOrv.add(orv);
		                
		                }
		                 updateItems();
					}else{	
						updateItems();
						Base.getInstance().closeProgressDialog();
					}
				} catch (Exception e) {
			
					// Parse errors are only logged. Items added before the failure stay in
					// listOrv, but updateItems is not called and the progress dialog is not closed
					// here.
					CodeUtil.dBug("BaseFragment", "异常信息:" + e.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().onErrorResponse("BaseFragment", error);
				// Network errors are reported through Base and then the progress dialog is closed.
				Base.getInstance().closeProgressDialog();
			}
		});
	     
		// Only queues the request; results arrive later in the listeners above.
		Base.getInstance().getRequestQueue().add(sr);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key reopens the order details for the same sheet. The method returns true for
		// every key code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OrderDetailsFragment.goToOrderDetails(getActivity(), sheetId);
		}
		return true;
	}
	/*
	 * 更新item信息到界面上
	 */
	public void updateItems() {
		// Guards calls made before init has created the adapter.
		if (listOrv ==null
				|| orga == null){
			return;
		}
		orga.notifyDataSetChanged();

		// The count and the total are both read from the adapter's list, so they reflect the
		// current selection flags.
		getCount(orga.getList());
		getTotal(orga.getList());

	}
    /*
     * 获得合计金额
     */
	public void getTotal(List<OrderReturnValue> listOrv){
		// Sums payValue over the selected items only and formats the sum with CodeUtil.DF; an
		// empty list shows 0.00.
		if(listOrv.size()>0){	
			Double temptotal = 0.00; 
			for(int i=0;i<listOrv.size();i++){
				if(listOrv.get(i).isSelect()){
				temptotal+=listOrv.get(i).getPayValue();
				}
			} 
			frm_orderreturngoods_text_total.setText("合计: ¥"+CodeUtil.DF.format(temptotal));	
		}else{
			frm_orderreturngoods_text_total.setText("合计: ¥0.00");
		}	
	}
	/*
	 * 获得种类数
	 */
	public void getCount(List<OrderReturnValue> listOrv){
		// The label is rewritten on every pass, so it ends with the full count. For example, three
		// items with two selected ends as 种类数:2.
		if(listOrv.size()>0){	
			int tempcount=0;
			for(int i=0;i<listOrv.size();i++){
				if(listOrv.get(i).isSelect()){tempcount++;}
				frm_orderreturngoods_text_count.setText("种类数:"+tempcount);	
			} 
			}else{
			frm_orderreturngoods_text_count.setText("种类数:0");
		}
	}
	
	/*
	 * 点击全选的checkbox
	 */
	public void cheakAll(boolean b,List<OrderReturnValue> listOrv,OrderReturnGoodsAdapter orga){
		
		
		// Sets every item's select flag to b, hands the list back to the adapter, and refreshes
		// the list and the labels.
		if(b){
			if(listOrv.size()>0){
			for(int i=0;i<listOrv.size();i++){
				listOrv.get(i).setSelect(true);
			}
			}
		}else{
			if(listOrv.size()>0){
			for(int i=0;i<listOrv.size();i++){
				listOrv.get(i).setSelect(false);
			}
			}
		}	
		orga.setList(listOrv);
		updateItems();
	}
	
	
	/**
	 * Cleared on each accepted tap and restored by a 3-second timer rather than by the response,
	 * so taps within 3 seconds are ignored even if the request is still running.
	 */
	private boolean flag = true;
	@OnClick(R.id.frm_orderreturngoods_btn_submit)
	public void submit(View v){
		
		if(flag){
			flag=false;//防止联网短，重复操作
		new Handler().postDelayed(new Runnable() {
			public void run() {
				flag=true;
			}
		},3000);
		
		try{
			Double temptotal = 0.00;
			List<OrderReturnValue> listOrv=orga.getList();
			// cheakResult returns true when nothing is selected, so this branch runs only when at
			// least one item is selected.
			if(!cheakResult(listOrv)){
				
			Map<String, Object> paras = new HashMap<String, Object>();
			List<Map<String,Object>> goodsDatas = new ArrayList<Map<String,Object>>();
			for(int i=0;i<listOrv.size();i++){
				if(listOrv.get(i).isSelect()){	
				int packQty=listOrv.get(i).getPackQty();
			    int bulkQty=listOrv.get(i).getBulkQty();
			    // One selected item with zero packs and zero bulk units aborts the whole submit
			    // before any request is sent; the flag is still restored by the timer.
			    if(packQty==0&&bulkQty==0){
			    	ToastShow.showToast(HomeActivity.getInstance_2(), "您选择的 "+listOrv.get(i).getGoodsName()+" 退货数量为0，请确认！", 1000);
			    	return;
				}		   
				Map<String,Object> goodsMap = new HashMap<String, Object>();
				goodsMap.put("goodsId",listOrv.get(i).getGoodsId());
				goodsMap.put("bulkPrice",listOrv.get(i).getBulkPrice());
				goodsMap.put("bulkQty", listOrv.get(i).getBulkQty());
				goodsMap.put("packPrice", listOrv.get(i).getPackPrice());
				goodsMap.put("packQty",listOrv.get(i).getPackQty());
				goodsMap.put("notes",listOrv.get(i).getNotes());
			    // Uses the same sum as getTotal, so the success screen shows the amount displayed
			    // here.
			    temptotal+=listOrv.get(i).getPayValue();
				goodsDatas.add(goodsMap);
				}
			}
			// A final copy is needed because the anonymous callback below captures it.
			final Double payValue=temptotal;
			paras.put("eid" ,Session.getInstance().getUser().getEid());
			paras.put("userId",Session.getInstance().getUser().getUserId());
			paras.put("venderId",_venderId);
			paras.put("sheetId",sheetId);
			// Pay type is fixed at 1, the same value passed to the success screen, and it matches
			// the refund-method label set in getData.
			paras.put("payType",1);
			paras.put("retDate",frm_orderreturngoods_text_date.getText().toString().trim());
			paras.put("goods", goodsDatas);
			PlugHttpRequest phr = new PlugHttpRequest(HomeActivity.getInstance_2()) {
				@Override
				protected void comRequest(JsonStrSerial respReuslt) {
					// getParaInt may return null, so it is checked before the unboxing comparison
					// with 0.
					if (respReuslt.getParaInt("retCode") != null&& respReuslt.getParaInt("retCode") == 0) {
						
						int returnorderno=respReuslt.getParaInt("sheetId");
						goToOrderSucceed(returnorderno,_venderName,1,payValue);
					} else {
						Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "申请退货失败:"+ respReuslt.getParaStr("message"),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show(); 
					}
				}
			};
			// Sends the parameters under the createstoreretorder command; the reply arrives in
			// comRequest above.
			phr.requestParaObj("createstoreretorder", paras);		
		}else{
			ToastShow.showToast(HomeActivity.getInstance_2(), "请选择退货明细!", 1000);
		}
		
		}catch (Exception e) {
			CodeUtil.dBug("BaseFragment", e+"提交异常");
		}
	   } 
	}

	/*
	 * 跳到申请退货成功的界面
	 */
	private void goToOrderSucceed(int orders,String venderName,int PayType,Double payValue) {
		// Builds a navigation command to the success fragment by class name. Its parameters are
		// serialized to JSON in _param, and the keys must match those read by
		// OrderReturnSucceedFragment.init: comeFrom, orders, venderName, PayType and payValue.
		Command cmd = new Command(0);
		cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME+ ".fragment.OrderReturnSucceedFragment";
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("comeFrom", "OrderReturn");
		paras.put("orders",orders);
		paras.put("venderName",venderName);
		paras.put("PayType",PayType);
		paras.put("payValue",payValue);	
		cmd.getTransfer()._param = GsonUtil.getInstance().toJson(paras);
		// The host container must be set before the command is sent so that the new fragment
		// replaces the main content area.
		Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
		Operation.getInstance().sendTurnFragmentCmd(cmd);
		
	}
	/*
	 * 检查是否选择了退货商品
	 */
	public boolean cheakResult(List<OrderReturnValue> listOrv){
		// Returns true when no item is selected, including when the list is empty. The loop stops
		// at the first selected item and returns false.
		boolean result=true;
		if(listOrv.size()>0){
			for(int i=0;i<listOrv.size();i++){
				if(listOrv.get(i).isSelect()){
		           result=false;
		           break;
				}
			}
			}
		return result;
	}
}
