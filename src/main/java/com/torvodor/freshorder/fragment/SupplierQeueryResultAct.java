/*
 * Shows a paged goods list and lets the user narrow and reorder it from one screen. The caller's
 * parameters choose the starting filter (category, supplier, search text or barcode). Every later
 * action follows the same path: the handler changes the filter and sort fields, setRequest copies
 * them into the shared request object, and the GeneralUiUtil helper runs doSearch with that
 * request. The helper is built only when initData runs to its end, and the listeners are attached
 * only once it exists, because every handler calls it. The cart count and the add-to-cart and
 * go-to-cart results from the login flow are handled here as well.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.GoodsNameFilterAdapter;
import com.torvodor.freshorder.analysis.result.AllVendersResult;
import com.torvodor.freshorder.dialog.FilterDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.DBHelper;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.GeneralUiUtil;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity state is held in plain fields rather than in the request itself, so each query path
 * edits fields first and then calls setRequest before searching.
 */
public class SupplierQeueryResultAct extends OrderBaseAct{

	private final String TAG = SupplierQeueryResultAct.class.getName();
	@ViewInject(R.id.header_tv_title)              private TextView header_tv_title; // 标题
	@ViewInject(R.id.res_search_bar_txt_name)      private AutoCompleteTextView search_bar_txt_name;
	// 商品名称查询字段
	@ViewInject(R.id.frm_genarel_imageview_layout) private ImageView frm_genarel_imageview_layout; // 页面布局切换图标
	@ViewInject(R.id.res_search_bar_right_scan)    private TextView search_bar_right_scan; // 扫描

	@ViewInject(R.id.frm_genarel_text_cartqty)     private TextView frm_genarel_text_cartqty; // 购物车数量
	@ViewInject(R.id.frm_genarel_gridview)         private PullToRefreshGridView frm_genarel_gridview; // 下拉刷新
	@ViewInject(R.id.result_null_layout_info)      private LinearLayout result_null_layout_info;
	@ViewInject(R.id.frm_genarel_framelayout)      private FrameLayout frm_genarel_framelayout; // 当前页面

	@ViewInject(R.id.frm_genarel_imageview_querybar_zh) private ImageView frm_genarel_imageview_querybar_zh; // 综合
		@ViewInject(R.id.frm_genarel_imageview_querybar_xl) private ImageView frm_genarel_imageview_querybar_xl; // 销量
	@ViewInject(R.id.frm_genarel_imageview_querybar_jg) private ImageView frm_genarel_imageview_querybar_jg; // 价格
	@ViewInject(R.id.frm_genarel_imageview_querybar_sx) private ImageView frm_genarel_imageview_querybar_sx; // 筛选
	@ViewInject(R.id.frm_genarel_textview_querybar_zh)  private TextView frm_genarel_textview_querybar_zh; // 综合
	@ViewInject(R.id.frm_genarel_textview_querybar_xl)  private TextView frm_genarel_textview_querybar_xl; // 销量
	@ViewInject(R.id.frm_genarel_textview_querybar_jg)  private TextView frm_genarel_textview_querybar_jg; // 价格
	@ViewInject(R.id.frm_genarel_textview_querybar_sx)  private TextView frm_genarel_textview_querybar_sx; // 筛选

	@ViewInject(R.id.frm_genarel_carimage)  private ImageView frm_genarel_carimage; // 购物车

	/**
	 * Either 1 or 2; the layout icon toggles it, and every search copies it into the helper before
	 * calling doSearch.
	 */
	private int showtype = 1; // 默认显示模式
	private CgenarelQueryValue request = new CgenarelQueryValue(); // 封装查询数据
	private GeneralUiUtil guu; // 工具类
	private FilterDialog dlg_filter; // 筛选框
	/**
	 * Direction the next price query will use: 1 sorts ascending and 2 descending; queryPrice
	 * flips it after each search.
	 */
	private int pricetype = 1; // 价格升降序
	/**
	 * Names shown by the filter dialog under the keys cateName, brandName and venderName, with an
	 * empty string when nothing is chosen in that slot.
	 */
	private HashMap<String, Object> querymap = new HashMap<String, Object>();
	private DBHelper helper; // 数据库

	private CategoryValue chooseCat; // 品类
	private AllVendersResult.AllvendersInfo vender; // 供货商
	private AllVendersResult.AllvendersInfo brand; // 品牌

	/**
	 * -1 is the value these ids are reset to when the matching filter is cleared, and it is passed
	 * to the request unchanged.
	 */
	private int _catId = -1; // 品类编码
	private String CatName = ""; // 品类名称
	private int _venderId = -1; // 供货商编码
	private String VenderName = ""; // 供货商名称
	private int _brandID = -1; // 品牌编码
	private String _name = ""; // 品名

	/**
	 * -1 for the combined order, 0 for sales volume and 1 for price, as set by the three query
	 * methods.
	 */
	private int _orderBy = -1; // 排序
	private String _sortType = "asc"; // 排序方式
	private String comeFrom = ""; // 来源
	/**
	 * setRequest writes pageno and pagesize into the request on every call, and nothing shown here
	 * changes them, so each search asks for page 1 of 10 items.
	 */
	private int pageno = 1;
	private int pagesize = 10;
	/**
	 * Stays 0 unless the screen is opened from the category list with catId 1 or 2, which sets it
	 * to 3 or 4.
	 */
	private int _catType = 0; // 品类类别

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the screen opens without a login; the cart count is
		// fetched only when a login is present.
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_genarel,-1);
		init();
	}

	/**
	 * An exception from any step is logged and swallowed, which can leave the screen half built,
	 * for example with no listeners.
	 */
	private void init() {
		try {
			initUi();
			initData(); // 在此处获取传值
			// guu is still null when initData returned early (no comeFrom or an unknown one), and
			// every listener would dereference it, so none are attached.
			if(guu!=null) {
				initListener();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initUi() {
		Base.getInstance().initHeadView(this, "查询结果", false, false, null, null);
		search_bar_right_scan.setVisibility(View.VISIBLE);
	}

	private static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";

	/**
	 * Reads the caller's parameters into the filter fields, then builds the request and runs the
	 * first search. A non-zero return code skips the parameter parsing but still searches with the
	 * default fields.
	 */
	private void initData() throws Exception {
		if(LoginUtil.CheckLogin()) {
			GetCartCountUtil.getCartCount(this, frm_genarel_text_cartqty,
					2);
		}
		ParamResult paramResult = getActivityParams();
		if(paramResult.getRetCode()==0) {
			comeFrom = paramResult.getStringByKey("comeFrom", null);
			if(comeFrom==null) {
				return;
			}
			if(comeFrom.equalsIgnoreCase("category")) { // 从首页品类列表点进来得
				_catId = paramResult.getIntByKey("catId", -1);
				// Example: catId 1 becomes _catId -1 with _catType 3, so the request carries a
				// category type instead of a single category id; catId 2 maps to type 4 the same
				// way.
				if(_catId==1) { // 代表水果
					_catId = -1;
					_catType = 3;
				} else if(_catId==2) { // 代表蔬菜
					_catId = -1;
					_catType = 4;
				}
				CatName = paramResult.getStringByKey("catName", null);
				chooseCat = new CategoryValue();
				chooseCat.setCatId(_catId);
				chooseCat.setCatName(CatName);

				// Seeds the filter dialog with the category name and clears the other two slots.
				querymap.clear();
				querymap.put("cateName", CatName);
				querymap.put("brandName", "");
				querymap.put("venderName", "");
			} else if(comeFrom.equalsIgnoreCase("supply")) {
				_venderId = paramResult.getIntByKey("venderId", -1);
				VenderName = paramResult.getStringByKey("venderName", null);
				vender = new AllVendersResult.AllvendersInfo();
				vender.venderId = _venderId;
				vender.venderName = VenderName;
				querymap.clear();
				querymap.put("cateName", "");
				querymap.put("brandName", "");
				querymap.put("venderName", VenderName);
				// A supplier entry also shows the supplier name in the header title.
				header_tv_title.setText(VenderName);
			} else if(comeFrom.equalsIgnoreCase("search")) {
				_name = paramResult.getStringByKey("key", null);
				search_bar_txt_name.setText(_name);
			} else if(comeFrom.equalsIgnoreCase("scan")) {
				_name = paramResult.getStringByKey("barcodeId", null);
				search_bar_txt_name.setText(_name);
			} else {
				// Any other source stops here, before the helper is created.
				return;
			}
		}
		setRequest();
		// The helper receives the current request object; later searches also pass request
		// explicitly, so a replaced request object still reaches it.
		guu = new GeneralUiUtil(this, "querygoodslist", frm_genarel_text_cartqty, null, frm_genarel_gridview, request);
		guu._showtype = showtype;
		guu.initGridGrid();
		guu.doSearch(showtype, request);
		initAutoCompleteTextView(); // 设置自动联想.
	}

	/**
	 * Suggestions come from the local database through GoodsNameFilterAdapter, and a threshold of
	 * 1 shows them after the first typed character.
	 */
	private void initAutoCompleteTextView() {
		helper = new DBHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		search_bar_txt_name.setDropDownBackgroundResource(R.color.white);
		search_bar_txt_name.setAdapter(new GoodsNameFilterAdapter(this, null, 0, db));
		search_bar_txt_name.setThreshold(1);

		search_bar_txt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ClearQuery drops the filter-dialog choices before setRequest, so picking a
				// suggestion searches by name alone (keeping the supplier when entered from
				// supply) under the combined order.
				ClearQuery();
				ShowView(1);
				_orderBy = -1;
				_name = search_bar_txt_name.getText().toString().trim();
				setRequest();
				guu._showtype = showtype;
				guu.doSearch(showtype, request);

				// Hides the soft keyboard once the search has been started, so the results are not
				// covered.
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});
	}

	/**
	 * Each tab has an image and a text view that share the same action, so both must be wired when
	 * a tab's behaviour changes.
	 */
	private void initListener() {
		frm_genarel_imageview_querybar_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(1);
				querySynthesize();
			}
		});
		frm_genarel_textview_querybar_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowView(1);
				querySynthesize();
			}
		});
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
		frm_genarel_imageview_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the two layouts, 1 and 2, and swaps the icon to match; the
				// helper's _showtype is updated on the next search.
				if(showtype==1) {
					showtype = 2;
					frm_genarel_imageview_layout.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico51));
				} else if(showtype==2) {
					showtype = 1;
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
		search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the ACTION_DOWN event of Enter, so a single key press, which also
				// sends an ACTION_UP, searches once; returning false lets the event continue to
				// the view.
				if(KeyEvent.KEYCODE_ENTER==keyCode&&event.getAction()==KeyEvent.ACTION_DOWN) {
					ClearQuery();
					ShowView(1);
					_orderBy = -1;
					_name = search_bar_txt_name.getText().toString().trim();
					setRequest();
					guu._showtype = showtype;
					guu.doSearch(showtype, request);

					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		});
		frm_genarel_carimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToShoppCart();

			}
		});
	}
	@Override
	public void listenBackResults(int requestCode, ParamResult backResult) {
		super.listenBackResults(requestCode, backResult);
		if(requestCode==1201&&backResult.getRetCode()==0) {
			String jsonStr = "";
			Map<String, String> res = (Map<String, String>) JsonUtil.jsonToJaveBean(backResult.getJsonParamStr(), Map.class);
			if(res.containsKey("to")) { // 跳转到什么地方去
				jsonStr = res.get("to");
			}
			if("addShop".equalsIgnoreCase(jsonStr)) {// 添加到购物车
				try {
					String vid = res.get("venderId"); // 获取供货商编码
					String gid = res.get("goodsId"); // 获取商品编码
					String gAmount = res.get("goodsAmount"); // 获取商品数量
					String gWeight = res.get("goodsWeight"); // 获取商品重量
					String reqStr = res.get("request"); // 获取查询请求
					request = (CgenarelQueryValue) JsonUtil.jsonToJaveBean(reqStr, CgenarelQueryValue.class);
					// The ids, amount and weight come back as strings (the weight as a decimal,
					// e.g. "0.0"); a missing or non-numeric value makes valueOf throw, which the
					// catch below absorbs, so neither the cart add nor the refresh happens.
					AddShoppingCartUtil.AddShopping(Integer.valueOf(vid), Integer.valueOf(gid), Integer.valueOf(gAmount),
							Double.valueOf(gWeight), "", this, frm_genarel_text_cartqty, null);
					// The request restored from the JSON replaces the field, so the rebuilt helper
					// and later calls to setRequest both work on that object.
					guu = new GeneralUiUtil(this, "querygoodslist", frm_genarel_text_cartqty, null, frm_genarel_gridview, request);
					guu._showtype = showtype;
					guu.initGridGrid();
					guu.doSearch(showtype, request);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if("ShopCart".equalsIgnoreCase(jsonStr)) {// 直接去购物车
				goShopCart();
			}
		}
	}

	/**
	 * Opens the cart at once when checkLogin returns true. Otherwise nothing opens here; the map
	 * carries the same "to" value that listenBackResults acts on.
	 */
	private void goToShoppCart() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("to", "ShopCart");
		if(checkLogin(param, false)) {
			goShopCart();
		} 
	}
	
	
	/**
	 * 调整顶部TAB 文字颜色
	 * 
	 * @param click 选中的TAB
	 */
	public void ShowView(int click) {
		// Highlights the chosen tab in red and resets the other sort tabs to grey. For case 3 the
		// arrow follows pricetype before queryPrice flips it: with pricetype 1 the red up arrow
		// shows while the ascending search runs.
		switch(click) {
		case 1:
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.new_red));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico11));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 2:
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.new_red));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico21));
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 3:
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.new_red));
			if(pricetype==1) {
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_red));
			} else if(pricetype==2) {
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_down_red));
			}
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			break;
		case 4:
			frm_genarel_textview_querybar_sx.setTextColor(getResources().getColor(R.color.new_red));
			frm_genarel_imageview_querybar_sx.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico41));
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		default:
			break;
		}
	}

	/**
	 * setPackage limits the scan intent to activities in this app, and the result comes back under
	 * REQUEST_CODE.
	 */
	private void onScan() {
		Intent intentScan = new Intent(SCAN_INTENT);
		intentScan.addCategory(Intent.CATEGORY_DEFAULT);
		intentScan.setPackage(getPackageName());
		startActivityForResult(intentScan, REQUEST_CODE);
	}

	/**
	 * Matched in onActivityResult to recognise the result of the scanner launched by onScan.
	 */
	public static final int REQUEST_CODE = 1000;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode==REQUEST_CODE) {
			if(resultCode==RESULT_OK) {
				String barcodeId = intent.getStringExtra("MULTI_BARCODEID");
				// Scans with no barcode or fewer than three characters are ignored, and the
				// current list stays as it is.
				if(barcodeId!=null&&barcodeId.length()>=3) {
					ClearQuery();
					ShowView(1);
					_orderBy = -1;
					// The barcode is put into the search box and then read back trimmed, so the
					// box and the request hold the same text.
					search_bar_txt_name.setText(barcodeId);
					_name = search_bar_txt_name.getText().toString().trim();
					setRequest();
					guu._showtype = showtype;
					guu.doSearch(showtype, request);
				}
			}
		}
	}

	/**
	 * The combined order is _orderBy -1 and ascending; it also resets the sort type left by a
	 * sales or price query.
	 */
	public void querySynthesize() {
		_orderBy = -1;
		_sortType = "asc";
		setRequest();
		guu._showtype = showtype;
		guu.doSearch(showtype, request);
	}

	/**
	 * Sales volume is always sorted descending.
	 */
	public void querySalesVolume() {
		_orderBy = 0;
		_sortType = "desc";
		setRequest();
		guu._showtype = showtype;
		guu.doSearch(showtype, request);
	}

	/**
	 * Price order alternates on each call. Example: with pricetype 1 this search is ascending and
	 * pricetype becomes 2, so the next call sorts descending and sets it back to 1.
	 */
	public void queryPrice() {
		_orderBy = 1;
		if(pricetype==1) {
			_sortType = "asc";
		} else if(pricetype==2) {
			_sortType = "desc";
		}
		setRequest();
		guu._showtype = showtype;
		guu.doSearch(showtype, request);

		if(pricetype==1) {
			pricetype = 2;
		} else if(pricetype==2) {
			pricetype = 1;
		}
	}

	// 筛选:供应商、品牌、分类
	public void querySX() {
		// The dialog receives the current names, category, supplier and brand to show as
		// preselected; its callback replaces each filter, with a null result clearing that filter.
		DialogParam dlgParam = new DialogParam();
		dlgParam.type = 1;
		dlg_filter = new FilterDialog(this, R.style.DialogFilter, dlgParam, null, new FilterDialog.BackResultLister() {
			@Override
			public void backResult(AllVendersResult.AllvendersInfo result1, AllVendersResult.AllvendersInfo result2, CategoryValue result3) {
				if(result1!=null) {
					_venderId = result1.venderId;
					vender = result1;
					querymap.put("venderName", result1.venderName);
				} else {
					vender = null;
					_venderId = -1;
					querymap.put("venderName", "");
				}
				if(result2!=null) {
					// The brand comes back in the same AllvendersInfo type, so its id is read from
					// the venderId field.
					_brandID = result2.venderId;
					brand = result2;
					querymap.put("brandName", result2.venderName);
				} else {
					brand = null;
					_brandID = -1;
					querymap.put("brandName", "");
				}
				if(result3!=null) {
					_catId = result3.getCatId();
					// A category with no name is stored as an empty string, matching the
					// placeholder used for the other slots.
					querymap.put("cateName", result3.getCatName()!=null ? result3.getCatName() : "");
					chooseCat = result3;
				} else {
					_catId = -1;
					querymap.put("cateName", "");
				}
				// Marks the filter tab and searches at once with the new filters, keeping the
				// current order and sort direction.
				ShowView(4);
				setRequest();
				guu._showtype = showtype;
				guu.doSearch(showtype, request);
			}
		}, querymap, chooseCat, vender, brand);
		dlg_filter.show();
	}

	/**
	 * Writes every filter, sort and paging field into the request, so no value from an earlier
	 * search survives; a new request is created if the field was set to null, for example by the
	 * JSON restore.
	 */
	public void setRequest() {
		if(request==null) {
			request = new CgenarelQueryValue();
		}
		request.setFilter(_name);
		request.setBrandId(_brandID);
		request.setCatId(_catId);
		request.setCatType(_catType);
		request.setVenderId(_venderId);

		request.setOrderBy(_orderBy);
		request.setSortType(_sortType);

		request.setPageNo(pageno);
		request.setPageSize(pagesize);
	}

	/**
	 * Clears the filter-dialog state before a fresh name or barcode search. The supplier is kept
	 * when the screen was opened from supply, so that list stays limited to that supplier;
	 * _catType and _name are left as they are.
	 */
	public void ClearQuery() {
		querymap.clear();
		chooseCat = null;
		if(!comeFrom.equalsIgnoreCase("supply")) {
			_venderId = -1;
		}
		_brandID = -1;
		_catId = -1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}
	private void goShopCart() {
		goToActivity(ShoppingCartFragment.class, "-1", -1);

	}
}
