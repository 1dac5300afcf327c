/*
 * Shows the promotion goods list and lets the user search, scan, sort and filter it. Every search
 * path (Enter in the search box, a barcode scan, the three sort controls and the filter dialog)
 * first updates the underscore-prefixed fields. It then calls setRequest to copy them into the
 * shared request, and passes that request with showtype to guu.doSearch. guu is created in
 * initData, which onCreateView runs before initListener, so every listener finds it set. The cart
 * control either opens the cart fragment or first shows a login dialog.
 */
package com.torvodor.freshorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.AllVendersResult;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.FilterDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.GeneralUiUtil;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 促销界面
 * @ClassName: PromotionFragment
 */
public class PromotionFragment  extends BaseFragment{
	
	@ViewInject(R.id.search_bar_left_lyt)private LinearLayout search_bar_left_lyt;
	@ViewInject(R.id.search_bar_right_txt)private Button search_bar_right_txt;
	@ViewInject(R.id.search_bar_txt_name)private EditText search_bar_txt_name;
	
	@ViewInject(R.id.result_null_layout_info)private LinearLayout result_null_layout_info;
	@ViewInject(R.id.search_bar_img_icon)private ImageView search_bar_img_icon;
	
	@ViewInject(R.id.frm_genarel_framelayout)private FrameLayout frm_genarel_framelayout;
	
	@ViewInject(R.id.frm_genarel_imageview_querybar_zh)private ImageView frm_genarel_imageview_querybar_zh;
	@ViewInject(R.id.frm_genarel_textview_querybar_zh)private TextView frm_genarel_textview_querybar_zh;
	@ViewInject(R.id.frm_genarel_imageview_querybar_xl)private ImageView frm_genarel_imageview_querybar_xl;
	@ViewInject(R.id.frm_genarel_textview_querybar_xl)private TextView frm_genarel_textview_querybar_xl;
	@ViewInject(R.id.frm_genarel_imageview_querybar_jg)private ImageView frm_genarel_imageview_querybar_jg;
	@ViewInject(R.id.frm_genarel_textview_querybar_jg)private TextView frm_genarel_textview_querybar_jg;
	@ViewInject(R.id.frm_genarel_imageview_querybar_sx)private ImageView frm_genarel_imageview_querybar_sx;
	@ViewInject(R.id.frm_genarel_textview_querybar_sx)private TextView frm_genarel_textview_querybar_sx;
	
	@ViewInject(R.id.frm_genarel_imageview_layout)private ImageView frm_genarel_imageview_layout;
	
	@ViewInject(R.id.frm_genarel_gridview )private PullToRefreshGridView frm_genarel_gridview;
	@ViewInject(R.id.search_bar_right_img)private ImageView img_rfilter;
	
	@ViewInject(R.id.search_bar_right_scan)private TextView search_bar_right_scan;
	/**
	 * Action of the activity started by onScan; the intent is limited to this app's own package.
	 */
	private static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";
	private FilterDialog dlg_filter;
	private GeneralUiUtil guu;
	
	@ViewInject(R.id.frm_genarel_text_cartqty)private TextView frm_genarel_text_cartqty;
	
	/**
	 * Toggled between 1 and 2 by the layout icon, and copied into guu._showtype before each
	 * search.
	 */
	private int showtype=1;//显示方式为ListView(1)或GridView(2)
	/**
	 * One query object reused by every search; setRequest overwrites all of its fields, and
	 * rebuilds it after freeMemery has set it to null.
	 */
	private CgenarelQueryValue request=new CgenarelQueryValue();
	/**
	 * Last choices from the filter dialog, handed back to it each time querySX opens it.
	 */
	private CategoryValue chooseCat;
	private AllVendersResult.AllvendersInfo vender;
	private AllVendersResult.AllvendersInfo brand;

	/**
	 * Direction the next price click uses; queryPrice flips it after each price search.
	 */
	private int pricetype=1;//1价格从小到大,2.价格从大到小
	/**
	 * Display names of the chosen filters under the keys venderName, brandName and cateName,
	 * passed to the filter dialog; ClearQuery empties it.
	 */
	private HashMap<String, Object> querymap=new HashMap<>();
	
	/**
	 * -1 is the value these ids take whenever a filter is cleared, in ClearQuery and in the dialog
	 * callback.
	 */
	private int _catId=-1;
	private int _venderId=-1;
	private int _brandID=-1;
	private String _name="";
	private int _orderBy=-1;//排序类型0按销量降序，1按价格升序降序
	private String _sortType="asc";//升序asc、降序desc
	/**
	 * Paging stays at page 1 with 10 items; nothing in this class changes these values.
	 */
	private int pageno=1;
	private int pagesize=10;
	
	/**
	 * Request code for the scan activity; onActivityResult tests the same value, 1000.
	 */
	public final static int REQUEST_CODE = 1000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.frm_genarel, container, false);
		ViewUtils.inject(this,view);//注入view和事件
		// initUi, initData and initListener all read fields filled by the inject call, and
		// initListener needs the guu that initData creates.
		initUi(view);
		initData();
		initListener(view);
		return view;
	}
	
	public void initUi(View view){
		// Hides the activity's bottom bar while this screen is shown, and switches the search bar
		// to show only the scan control.
		HomeActivity.getInstance_2().getBottomBar().setVisibility(View.GONE);
		Base.getInstance().initHeadView(this, view,
				"促销", false, true, null, null);
		search_bar_right_txt.setVisibility(View.GONE);
		img_rfilter.setVisibility(View.GONE);
		search_bar_right_scan.setVisibility(View.VISIBLE);
		search_bar_left_lyt.setVisibility(View.GONE);
	}
	
	public void initData(){
      // The cart count is fetched only for a logged-in user; any exception is only logged, so the
      // list still loads.
      if(LoginUtil.CheckLogin()){
		try {
			GetCartCountUtil.getCartCount(
					HomeActivity.getInstance_2(),
					frm_genarel_text_cartqty,2);
		} catch (Exception e) {
			CodeUtil.dBug("BaseFragment", e.toString());
		}
      }
      // Fills request before it is handed to the GeneralUiUtil constructor, so the first search
      // already carries the eid, paging and default sort.
      setRequest();
      guu=new GeneralUiUtil(getActivity(),
    		  "querypromotiongoodslist",
    		  frm_genarel_text_cartqty,
    		  null,
    		  frm_genarel_gridview,
    		  request);
      // _showtype is set before initGridGrid and before the first doSearch.
      guu._showtype=showtype;
      guu.initGridGrid();
      guu.doSearch(showtype,request);
	}
	
	
	public void initListener(View view){
		// Returning true marks every touch on the root view as handled, so it goes no further.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// Both zh controls highlight the first sort control, then search with _orderBy -1 and
		// ascending order.
		frm_genarel_imageview_querybar_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(1);
				QuerySynthesize();
			}
		});
		frm_genarel_textview_querybar_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(1);
				QuerySynthesize();
			}
		});
		
		// Both xl controls highlight the second sort control, then search with _orderBy 0 and
		// descending order.
		frm_genarel_imageview_querybar_xl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(2);
				querySalesVolume();
			}
		});
		frm_genarel_textview_querybar_xl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(2);
				querySalesVolume();
			}
		});
		
		// ShowView(3) reads pricetype before queryPrice flips it. With pricetype 1, the first
		// click shows the red up icon, searches ascending and sets pricetype to 2. The next click
		// shows the down icon and searches descending.
		frm_genarel_imageview_querybar_jg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(3);
				queryPrice();
			}
		});
		frm_genarel_textview_querybar_jg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(3);
				queryPrice();
			}
		});
		
		// Opens the filter dialog; the search runs later, from the dialog's callback.
		frm_genarel_imageview_querybar_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				querySX();
			}
		});
		frm_genarel_textview_querybar_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				querySX();
			}
		});
		
		// Swaps showtype between 1 and 2 along with the icon, then asks guu to switch layout.
		// Later searches copy the new showtype into guu._showtype.
		frm_genarel_imageview_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(showtype==1){
					showtype=2;
					frm_genarel_imageview_layout.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico51));
				}else if(showtype==2){
					showtype=1;
					frm_genarel_imageview_layout.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico5));
				}
				guu.switchLayout();
			}
		});
		
		search_bar_right_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onScan();
			}
		});
	
		// Enter in the search box clears every filter, resets the sort to the zh state, takes the
		// trimmed text as the name filter and searches.
		search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey fires for both key down and key up; testing ACTION_DOWN gives one search
				// per press.
				if(keyCode == KeyEvent.KEYCODE_ENTER && 
						event.getAction() == KeyEvent.ACTION_DOWN)
				{
					//重置筛选项
					//重置筛选排序项
					ClearQuery();
					ShowView(1);
					
					_orderBy=-1;
					_name=search_bar_txt_name.getText().toString().trim();
					setRequest();
					guu._showtype=showtype;
					guu.doSearch(showtype,request);
					// Hides the soft keyboard once the search has been sent.
					InputMethodManager imm = 
							(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Returning false leaves the key to the EditText's own handling.
				return false;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers this fragment as the activity's current one each time it resumes.
		HomeActivity.getInstance_2().setCurrentFragment(this);
	}
	
	@OnClick(R.id.frm_genarel_rlayout_cart)
	public void shoppingcart(View v){
		if(LoginUtil.CheckLogin()){
			Command cmd = new Command(0);
			cmd.getTransfer()._target_fragment_name=Constant.PACKAGENAME+".fragment.ShoppingCartFragment";
			
			cmd.getTransfer()._stateCode = "PromotionFragment";
			
			Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), 
					R.id.act_hm_main_content, true);
			Operation.getInstance().sendTurnFragmentCmd(cmd);
		}else {
			DialogParam dlgparam=new DialogParam();
			dlgparam.direction=4;
			dlgparam.title="系统登录";
			dlgparam.portions=DialogParam.PORTIONS_WIDTH;
			dlgparam.txt_content="";
			dlgparam.type=1;
			final BaseDialog loginDlg=new BaseDialog(HomeActivity.getInstance_2(),R.style.DialogFilter,true,dlgparam,frm_genarel_text_cartqty);
			loginDlg.setInfoLister(new BaseDialog.LoginInfoLister() {
				@Override
				public void login(int result) {
					// Only a result of 1 leads on to the cart; any other result leaves the user on
					// this screen.
					if(result==1){
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name=Constant.PACKAGENAME+".fragment.ShoppingCartFragment";
					
					cmd.getTransfer()._stateCode = "PromotionFragment";
					
					Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), 
							R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
					}
				}
			});
			loginDlg.show();
		}
	}
	
	/**
	 * Cases 1 to 3 turn one sort control red and reset the other two to grey; they do not touch
	 * the sx control. Case 4 turns sx red and resets all three. Any other value changes nothing.
	 */
	public void ShowView(int click){
		switch(click){
		case 1:
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico11));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 2:
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico21));
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 3:
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			// Picks the arrow from pricetype as it stands before queryPrice flips it: 1 gives the
			// up icon, 2 the down icon.
			if(pricetype==1)
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_red));
			else if(pricetype==2)
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_down_red));
			
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			break;
		case 4:
			frm_genarel_textview_querybar_sx.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			frm_genarel_imageview_querybar_sx.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico41));
			
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		}
	}
	
	/**
	 * Starts the scan activity for a result; the reply arrives in onActivityResult under
	 * REQUEST_CODE.
	 */
	private void onScan() {
		Intent intentScan = new Intent (SCAN_INTENT);
		intentScan.addCategory(Intent.CATEGORY_DEFAULT);
		intentScan.setPackage(HomeActivity.getInstance_2().getApplicationContext().getPackageName());
		startActivityForResult(intentScan, REQUEST_CODE);
	}
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 // Only a successful result for the scan request is handled.
		 if(requestCode == 1000 && resultCode == Activity.RESULT_OK){

			 String barcodeId = intent.getStringExtra("MULTI_BARCODEID");
			 // A missing code, or one shorter than three characters (such as "12"), is ignored,
			 // and the current list stays.
			 if(barcodeId==null || barcodeId.length()<3)return;
			 
			 // Resets filters and sort the same way as pressing Enter in the search box.
			 ClearQuery();
			 ShowView(1);
			 
			 _orderBy=-1;
			 // Puts the code into the search box, so _name is read back from it exactly as on
			 // Enter.
			 search_bar_txt_name.setText(barcodeId);
			 _name=search_bar_txt_name.getText().toString().trim();
			 setRequest();
			 guu._showtype=showtype;
			 guu.doSearch(showtype,request);
		 }
	}
	
	/**
	 * Clears the ordering (_orderBy -1, ascending) but keeps the current name and filters.
	 */
	public void QuerySynthesize(){
		_orderBy=-1;
		_sortType="asc";
		setRequest();
		guu._showtype=showtype;
		guu.doSearch(showtype, request);
	}
	
	/**
	 * Orders by _orderBy 0 with descending sort, keeping the current name and filters.
	 */
	public void querySalesVolume(){
		_orderBy=0;
		_sortType="desc";
		setRequest();
		guu._showtype=showtype;
		guu.doSearch(showtype, request);
	}
	/**
	 * Orders by _orderBy 1. The direction comes from pricetype, which is flipped only after the
	 * search, so each call alternates ascending and descending.
	 */
	public void queryPrice(){
		_orderBy=1;
		if(pricetype==1)
			_sortType="asc";
		else if(pricetype==2)
			_sortType="desc";
		setRequest();
		guu._showtype=showtype;
		guu.doSearch(showtype, request);
		
		if(pricetype==1)
			pricetype=2;
		else if(pricetype==2)
			pricetype=1;
	}
	
	/**
	 * Builds a new dialog on every call, seeded with the current querymap, chooseCat, vender and
	 * brand.
	 */
	public void querySX(){
		DialogParam dlgParam=new DialogParam();
		dlgParam.type=1;
		
		dlg_filter=new FilterDialog(HomeActivity.getInstance_2(),
				R.style.DialogFilter,
				dlgParam,
				null,
				new FilterDialog.BackResultLister() {
					@Override
					public void backResult(AllVendersResult.AllvendersInfo result1,
							AllVendersResult.AllvendersInfo result2, CategoryValue result3) {
						// For each of the three results, null clears that filter: id -1 and an
						// empty name in querymap.
						if(result1!=null){
							_venderId=result1.venderId;
							vender=result1;
							querymap.put("venderName", result1.venderName);
						}else{
							vender=null;
							_venderId=-1;
							querymap.put("venderName", "");
						}
						if(result2!=null){
							// The brand id is read from the result's venderId field, since both
							// results share the AllvendersInfo type.
							_brandID=result2.venderId;
							brand=result2;
							querymap.put("brandName", result2.venderName);
						}else{
							brand=null;
							_brandID=-1;
							querymap.put("brandName", "");
						}
						// A category with a null name is stored as an empty string in querymap.
						if(result3!=null){
							_catId=result3.getCatId();
							if(result3.getCatName()!=null)
								querymap.put("cateName", result3.getCatName());
							else
								querymap.put("cateName", "");
							
							chooseCat=result3;
						}else{
							_catId=-1;
							querymap.put("cateName", "");
						}
						
						// The dialog's choices are applied to a fresh request, and the list is
						// searched again.
						setRequest();
						guu._showtype=showtype;
						guu.doSearch(showtype, request);
					}
				},
				querymap,chooseCat,vender,brand);
		dlg_filter.show();
	}
	
	/**
	 * Copies every query field into request, creating it first if freeMemery has set it to null;
	 * call this before each doSearch.
	 */
	public void setRequest(){
		if(request==null)
			request=new CgenarelQueryValue();
		
		request.setFilter(_name);
		request.setBrandId(_brandID);
		request.setCatId(_catId);
		// The eid comes from the session user on every call, so a user must be present in the
		// session.
		request.setEid(Session.getInstance().getUser().getEid());
		request.setVenderId(_venderId);
		request.setOrderBy(_orderBy);
		request.setSortType(_sortType);
		request.setPageNo(pageno);
		request.setPageSize(pagesize);
	}
	
	/**
	 * Clears the filter ids, chooseCat and querymap. It leaves vender, brand, _name and the sort
	 * fields alone; callers set those themselves.
	 */
	public void ClearQuery(){
		querymap.clear();
		chooseCat=null;
		_catId=-1;
		_venderId=-1;
		_brandID=-1;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the home screen. Returning true marks every key as handled here, Back or
		// not.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Base.getInstance().goHome(HomeActivity.getInstance_2());
		}
		return true;
	}
	
	@Override
	public void freeMemery() {
		super.freeMemery();
		request=null;
		dlg_filter=null;
		if(guu!=null){
			guu.freeMemery();
		}
	}
}
