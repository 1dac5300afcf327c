/*
 * Shows a paged list of vendor sales orders and lets the user narrow it by a vendor name typed
 * into the search bar, or by goods name, order number, date range and state chosen in a filter
 * dialog. Criteria are held in private fields and in querymap. setOrderQueryBean copies them into
 * the one OrderQueryBean that the OrderUiutil list helper searches with. onCreateView injects the
 * views, sets up the search bar, builds the helper and runs the first search, and showing the
 * fragment again rebuilds the helper and searches anew. A second group of members drives
 * pay-state, pickup-state and phone dropdowns, restyling their three header labels and recording
 * the chosen values.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.dialog.FilterDialog;
import com.torvodor.freshorder.dialog.SeachDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.util.DateUtil;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.OrderStateUtil;
import com.torvodor.freshorder.util.business.OrderUiutil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HomeOrderFragment extends BaseFragment {
	@ViewInject(R.id.tv_title)
	private TextView  tv_title ;
	
	@ViewInject(R.id.search_bar_right_txt)
	private Button search_bar_right_txt;// 筛选
	
	@ViewInject(R.id.search_bar_right_img)
	private ImageView img_rfilter;//筛选
	
	@ViewInject(R.id.search_bar_img_icon)
	private ImageView search_bar_img_icon;
	
	@ViewInject(R.id.search_bar_txt_name)
	private AutoCompleteTextView search_bar_txt_name;
	
	@ViewInject(R.id.frm_order_search_bar)
	private RelativeLayout frm_order_search_bar;
	
	@ViewInject(R.id.frm_order_linlayout_search)
	private LinearLayout frm_order_linlayout_search;
	@ViewInject(R.id.frm_order_line_one)
	private ImageView frm_order_line_one;//第一横线
	
	@ViewInject(R.id.frm_order_text_payState)
	private TextView frm_order_text_payState;//支付状态
	@ViewInject(R.id.frm_order_text_packgoodsState)
	private TextView frm_order_text_packgoodsState;//提货状态
	@ViewInject(R.id.frm_order_text_customerphone)
	private TextView frm_order_text_customerphone;//客户电话
	
	@ViewInject(R.id.frm_order_layout_info)
	private LinearLayout frm_order_layout_info;//布局
	@ViewInject(R.id.frm_order_layout_listview)
	private LinearLayout frm_order_layout_listview;//布局
	@ViewInject(R.id.frm_order_layout_bg)
	private FrameLayout frm_order_layout_bg;
	
	@ViewInject(R.id.search_bar_right_scan)
	private TextView search_bar_right_scan;
	
	@ViewInject(R.id.search_bar_left_lyt)
	private LinearLayout search_bar_left_lyt;
	
	@ViewInject(R.id.frm_order_listview)
	private  PullToRefreshListView  order_listview;
	
	
	/**
	 * List helper that owns paging and searching. It is replaced on every initData call, and the
	 * key, filter and activity-result handlers all call it, so they rely on initData having
	 * already run from onCreateView.
	 */
	private OrderUiutil ou;
	
	/**
	 * Rebuilt on every tap of the filter button, so no dialog state carries over between taps.
	 */
	private FilterDialog dlg_filter;// 过滤框
	
	/**
	 * One query object, shared with the helper and changed in place by setOrderQueryBean before
	 * each doSearch.
	 */
	private OrderQueryBean request = new OrderQueryBean();
	
	/**
	 * An empty string in these criteria means no filter, since "全部" (all) and clearResult both map
	 * to "".
	 */
	private String  _goodsname = "";
	private String  _state = "";//订单状态
	private String  _beginDt = "";//开始时间
	private String  _endDt = "";//结束时间
	private String  _venderName = "";//供应商名字
	/**
	 * -1 means no order-number filter; it is restored whenever the order number field is empty.
	 */
	private long  _sheetId = -1;//订单单号
	/**
	 * Filled by the filter dialog callback with exactly the keys goodsname, orderno, date and
	 * state. While it is empty, setOrderQueryBean keeps the current criteria fields as they are.
	 */
	private  HashMap<String,Object> querymap = new HashMap<String, Object>();
	
	private final int _payStatus = 1;
	private final int _status = 2;
	private final int  _inPut = 3;
	private final boolean  _up = true;
	private final boolean  _down = false;
	//支付状态(-1全部 0未支付 1部分支付 2已支付)
		private int _spayStatus = -1;
		//提货状态(-1全部 1未提货 2已提货)
		private int _sstatus = -1;
		//查询条件
		private String _sphone = "";
		public OrderUiutil getOu() {
			return ou;
		}

		public void setOu(OrderUiutil ou) {
			this.ou = ou;
		}
		
	public HomeOrderFragment() {
		
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View view = inflater.inflate(R.layout.frm_order, container, false);
		// Must run before initUi, because the @ViewInject fields stay null until injection.
		ViewUtils.inject(this, view);
		// 初始化界面
		initUi ();
		
		//实例化数据
		initData();
		
		// 初始化监听事件
		initListener(view);

		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the list is rebuilt and searched with the
		// criteria already held, so filters survive hiding.
		if (hidden == false){
			initData();
		}
	}

	

	@Override
	public void onPause() {
		super.onPause();
	}
	public void initUi () {
		
		//供应商页面
		search_bar_right_txt.setVisibility(View.VISIBLE);
		// Only the vendor-name search bar and the text filter button stay visible; the scan, image
		// and left controls and the alternate search row are hidden.
		img_rfilter.setVisibility(View.GONE);
		search_bar_right_scan.setVisibility(View.GONE);
		search_bar_left_lyt.setVisibility(View.GONE);
		search_bar_txt_name.setHint("请输入供应商名称");
		frm_order_search_bar.setVisibility(View.VISIBLE);
		frm_order_linlayout_search.setVisibility(View.GONE);
		
	}
	
	public void initData(){
		
		//设置查询条件
		setOrderQueryBean();
		// Binds the helper to the list view, the shared request and this fragment. initGridList
		// has to run before doSearch so the list is ready for results.
		ou = new OrderUiutil(getActivity(),"/order/vensale.do/do_list",order_listview,request,this,null);
		ou.initGridList();
		ou.doSearch(request);
	}
	
	
	public void initListener(View view) {
		// Returning true consumes every touch that reaches the root view, so none is passed
		// further up.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		
		search_bar_right_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setViewSx();
			}
		});
		

		// 键盘回车键事件（通过调用接口实现功能）
		search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on ACTION_DOWN, so one Enter press triggers one search rather than a
				// second one on key-up.
				if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_DOWN) {
					
					// Resetting all criteria and emptying querymap makes setOrderQueryBean skip
					// the dialog values. A vendor search therefore drops earlier dialog filters:
					// with state "1" set, entering a name sends that name with state "" and
					// sheetId -1.
					clearResult();
					
					querymap.clear();
					
					_venderName = search_bar_txt_name.getText().toString().trim();
					//设置查询条件
					setOrderQueryBean();
					
					ou.doSearch(request);
					querymap.clear();
					// Hides the soft keyboard once the search is sent.
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
				// Returning false lets the text field still handle the key itself.
				return false;
			}
		});
		
	}
	
	public void setViewSx(){
		DialogParam dlgParam = new DialogParam();
		dlgParam.type = 2;
		dlgParam.ordertype = 1;
		dlg_filter = new FilterDialog(getActivity(),R.style.DialogFilter,dlgParam,null,null,querymap,null,null,null);
		dlg_filter.setOrderResultLister(new FilterDialog.OrderResultLister() {
			@Override
			public void backResult(String goodsname, String orderno, String date,String state
					) {
				// Replaces all four dialog values. _venderName is left untouched, so a typed
				// vendor name combines with the dialog filters.
				querymap.clear();
				querymap.put("goodsname", goodsname);
				querymap.put("orderno", orderno);
				querymap.put("date", date);
				querymap.put("state", state);

				setOrderQueryBean();
				
				ou.doSearch(request);
				
				
			}

		});
		
		dlg_filter.show();
	}
	
	
	
	//设置查询条件
	public void setOrderQueryBean(){
		// An empty map means no new dialog input, so only the current fields are copied below.
		if(querymap.size()>0){
			// All four keys must be present with non-null values, because toString is called on
			// each one.
			String goodsname = querymap.get("goodsname").toString();
			String orderno = querymap.get("orderno").toString();
			String date = querymap.get("date").toString();
			String state = querymap.get("state").toString();
			
			if (goodsname.length() > 0) {
				_goodsname = goodsname;
			} else {
				_goodsname = "";
			}
			if (orderno.length() > 0) {
				// For a non-numeric order number, a centred toast is shown and the method returns
				// before any request field is written. The caller's doSearch then re-sends the
				// previous request, and _goodsname has already changed without reaching it.
				if (!StringUtil.isInteger(orderno)) {
					Toast toast = Toast.makeText(getActivity(), "订单单号必须为数字", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				_sheetId = Long.parseLong(orderno);
			} else {
				_sheetId = -1;
			}

			String timedate = date;
			//查询日期
			setDate(timedate);
			
			String statusname = state;
			//订单状态
			setState(statusname);
		}
		
		// The request always takes every criterion, so a field cleared to "" or -1 also clears
		// that filter on the server call.
		request.setSheetId(_sheetId);
		request.setVenderName(_venderName);
		
		request.setGoodsName(_goodsname);
		request.setBeginDt(_beginDt);
		request.setEndDt(_endDt);
		request.setStatus(_state);
	}
	

	//日期判断
	public void setDate(String datetext){
		
		// A null or empty date label leaves the current range unchanged.
		if(datetext == null || "".equals(datetext)){
			return;
		}

		// Both ends are formatted as four-digit year, two-digit month and two-digit day, separated
		// by slashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		if(datetext.equals("全部")){
			_beginDt = "";
			_endDt = "";
		}else if(datetext.equals("今日")){
			// "今日" gives the same day string for both begin and end, so the range covers a single
			// day.
			_beginDt = sdf.format(new Date());
			_endDt = sdf.format(new Date());
			
		}else if(datetext.equals("本周")){
			
			// "本周", "本月" and "本年" take their bounds from DateUtil for the current week, month and
			// year.
			_beginDt = sdf.format(DateUtil.getFirstDayOfWeek());
			_endDt = sdf.format(DateUtil.getLastDayOfWeek());
		}else if(datetext.equals("本月")){
			_beginDt = sdf.format(DateUtil.getFirstdayofMonth());
			_endDt = sdf.format(DateUtil.getLastdayofMonth());
		}else if(datetext.equals("本年")){
			_beginDt = sdf.format(DateUtil.getFirstdayofYear());
			_endDt = sdf.format(DateUtil.getLastdayofYear());
		}else{
			// Any other label is read as a custom range "<begin>-<end>". Both parts are passed on
			// as given, and a hyphen is required so that temp[1] exists.
			String[] temp = datetext.split("-");
			_beginDt = temp[0];
			_endDt = temp[1];
			
		}
		
	}

	//订单状态判断
	public void setState(String statusname){
		
		// Maps a state label to its code "0" to "6", and "全部" to "" for no filter. A label that
		// matches none of them leaves _state unchanged.
		if(statusname.equalsIgnoreCase("全部")){
			_state = "";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state0)){
			_state = "0";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state1)){
			_state = "1";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state2)){
			_state = "2";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state3)){
			_state = "3";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state4)){
			_state = "4";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state5)){
			_state = "5";
		}else if(statusname.equalsIgnoreCase(OrderStateUtil.state6)){
			_state = "6";
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key press as handled.
		return true;
	}
	
	/**
	 * 清空查询条件
	 */
	public void clearResult(){
		// Resets the six query criteria only. It does not touch querymap or the pay-state,
		// pickup-state and phone fields.
		_goodsname = "";
		_state = "";
		_beginDt = "";
		_endDt = "";
		_venderName = "";
		_sheetId = -1;
		
	}
	
	
	private void initWechatOrder() {
		initWechatOrderView();
		initParam();
	}

	private void initWechatOrderView() {
		// Swaps the vendor search bar for the alternate search row.
		frm_order_search_bar.setVisibility(View.GONE);
		frm_order_linlayout_search.setVisibility(View.VISIBLE);
	}

	private void initWechatOrderListener() {
		
	}

	private void initOrderView() {
		frm_order_search_bar.setVisibility(View.VISIBLE);
		frm_order_linlayout_search.setVisibility(View.GONE);
				
		
		// Unlike initData, this creates a helper with a different request path only when none
		// exists yet, then reinitialises the list and searches.
		if (ou == null) {
			ou = new OrderUiutil(getActivity(), "querystoreorderlist",
					order_listview, request, this,null);
		}
		ou.initGridList();
		ou.doSearch(request);
	}
	

	/**
	 * 弹出状态选择框(1支付状态 2提货状态 3客户电话)
	 * */
	private void doStateSeach(final int type,
			int choosestatus, String phone) {
		DialogParam dlgParam = new DialogParam();
		dlgParam.direction = 5;
		// The dialog is placed vertically at the bottom edge of the first divider line, so it
		// opens just below the header labels.
		dlgParam.y = frm_order_line_one.getBottom() ;
		final SeachDialog sd = new SeachDialog(getActivity(), R.style.DialogListView,dlgParam,type, choosestatus, phone);
		sd.setOnItemChooseStateLister(new SeachDialog.OnItemChooseState() {
			
			@Override
			public void onItemChooseState(int type, String text) {
				// For pay and pickup state, null or empty text is ignored. For the phone type only
				// null is ignored, so an empty string clears the phone filter.
				if((type == 1 || type == 2) ? (text == null ||text.equals("")) : text == null){
					return;
				}
				// Marks the chosen label active: red text and a red down arrow, with the other two
				// grey.
				changeView(type, false);
				
				switch(type){
				case 1://支付状态
					// The text must be a numeric code, since Integer.valueOf is applied. For
					// example "0" becomes label "未支付", and "-1" puts back the "支付状态" placeholder.
					_spayStatus = Integer.valueOf(text);
					
					if(_spayStatus == -1){
						text = "支付状态";
					}else if(_spayStatus == 0){
						text = "未支付";
					}else if(_spayStatus == 1){
						text = "部分支付";
					}else if(_spayStatus == 2){
						text = "已支付";
					}
					
					if(!"全部".equals(text)){
						frm_order_text_payState.setText(text);
					}
								
					break;
				case 2://提货状态
					// Same pattern for pickup state: 1 gives "未提货", 2 gives "已提货", and -1 gives
					// the placeholder.
					_sstatus = Integer.valueOf(text);
					if(_sstatus == -1){
						text = "提货状态";
					}else if(_sstatus == 1){
						text = "未提货";
					}else if(_sstatus == 2){
						text = "已提货";
					}
					if(!"全部".equals(text)){
						frm_order_text_packgoodsState.setText(text);
					}
					break;
				case 3://客户电话
					_sphone = text;
					
					break;
				
				}
				initParam();
				
				
			}
		});
		sd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// On close, puts the red down arrow back on the label of this dialog's type,
				// undoing any up arrow shown while it was open.
				switch(type){
				case 1://支付状态
					frm_order_text_payState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
					break;
				case 2:
					frm_order_text_packgoodsState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
					break;
				case 3:
					frm_order_text_customerphone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
					break;
				}
		}

		});
		sd.show();
		
	}

	 
	 /**
	  * Highlights the label for type 1, 2 or 3 in red and greys the other two. b picks the red up
	  * arrow (true) or red down arrow (false) for the active label, and the others always get the
	  * grey down arrow.
	  */
	 private void changeView(int type,boolean b) {
	  switch(type){
	  case 1:
		  frm_order_text_payState.setTextColor(getActivity().getResources().getColor(R.color.color_ea1c1c));
		  frm_order_text_packgoodsState.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
		  frm_order_text_customerphone.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
	     if(b){
	      frm_order_text_payState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_up_ico, 0);
	     }else{
	      frm_order_text_payState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
	     }
	     frm_order_text_packgoodsState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     frm_order_text_customerphone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     break;
	  case 2:
		  frm_order_text_packgoodsState.setTextColor(getActivity().getResources().getColor(R.color.color_ea1c1c));
		  frm_order_text_payState.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
		  frm_order_text_customerphone.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
	     if(b){
	      frm_order_text_packgoodsState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_up_ico, 0);
	     }else{
	      frm_order_text_packgoodsState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
	     }
	     frm_order_text_payState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     frm_order_text_customerphone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     break;
	  case 3:
		  frm_order_text_customerphone.setTextColor(getActivity().getResources().getColor(R.color.color_ea1c1c));
		  frm_order_text_payState.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
		  frm_order_text_packgoodsState.setTextColor(getActivity().getResources().getColor(R.color.color_555555));
	     if(b){
	      frm_order_text_customerphone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_up_ico, 0);
	     }else{
	      frm_order_text_customerphone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_red_down_ico, 0);
	     }
	     frm_order_text_payState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     frm_order_text_packgoodsState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wsc_wechatorder_down_ico, 0);
	     break;
	  }

	
	 }

	
	 
		private void initParam() {
			
		}
	 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Uses the helper created in initData, so it must not be null when a result arrives.
		ou.getSelectedOrgValue();
	}
	
	
	

}
