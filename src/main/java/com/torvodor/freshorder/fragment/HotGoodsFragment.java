/*
 * Shows a refreshable grid or list of hot goods inside the home activity, with a sort bar, a
 * filter dialog, keyword search, barcode scan and a cart entry. Query state lives in private
 * fields that setRequest copies into one CgenarelQueryValue, which is handed to HotGoodsUiUtil
 * when it is built; HotGoodsUiUtil then runs each search through doSearch. Every user action
 * follows the same order: change the fields, call setRequest, then call doSearch. ShowView only
 * recolours the sort bar, and the click handlers call it before the matching query method.
 */
package com.torvodor.freshorder.fragment;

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
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.HotGoodsUiUtil;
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

public class HotGoodsFragment extends BaseFragment {
	private final String TAG = "HotGoodsFragment";
	/** 标示 */
	private int pricetype = 1;// 1===升序，2===降序
	/**
	 * Only picks the layout icon; the layout itself is switched by hguu.switchLayout.
	 */
	private int showtype = 1;// 1===list,2===grid
	/** 请求参数 */
	private CgenarelQueryValue request = new CgenarelQueryValue();
	private HotGoodsUiUtil hguu;

	/** 筛选请求 */
	private HashMap<String, Object> querymap = new HashMap<String, Object>();
	/** 分类共享参数 */
	private int _catId = -1;// 商品分类主键Id,-1表示不需要这个条件
	/** 供应商共享参数 */
	private int _venderId = -1;// 供应商Id,-1表示不需要这个条件
	/** 品牌Id */
	private int _brandID = -1;// 品牌Id,-1表示不需要这个条件
	/** 关键字查询名 */
	private String _name = "";
	/** 排序类型 取值范围:销量、价格 */
	private int _orderBy = -1;
	/** 排序方式 取值范围：升序、降序 */
	private String _sortType = "asc";
	/** 页码 */
	private int pageno = 1;
	/** 页码记录数 */
	private int pagesize = 10;

	/** 筛选弹框temp参数 */
	private CategoryValue chooseCat;
	/**
	 * Last non-null vendor and brand picked in the filter dialog, handed back to it when it is
	 * opened again.
	 */
	private AllVendersResult.AllvendersInfo vender, brand;

	@ViewInject(R.id.frm_genarel_text_cartqty)
	private TextView frm_genarel_text_cartqty;
	@ViewInject(R.id.frm_genarel_framelayout)
	private FrameLayout frm_genarel_framelayout;
	@ViewInject(R.id.frm_genarel_gridview)
	private PullToRefreshGridView frm_genarel_gridview;
	@ViewInject(R.id.frm_genarel_imageview_querybar_zh)
	private ImageView frm_genarel_imageview_querybar_zh;
	@ViewInject(R.id.frm_genarel_textview_querybar_zh)
	private TextView frm_genarel_textview_querybar_zh;
	@ViewInject(R.id.frm_genarel_imageview_querybar_xl)
	private ImageView frm_genarel_imageview_querybar_xl;
	@ViewInject(R.id.frm_genarel_textview_querybar_xl)
	private TextView frm_genarel_textview_querybar_xl;
	@ViewInject(R.id.frm_genarel_imageview_querybar_jg)
	private ImageView frm_genarel_imageview_querybar_jg;
	@ViewInject(R.id.frm_genarel_textview_querybar_jg)
	private TextView frm_genarel_textview_querybar_jg;
	@ViewInject(R.id.frm_genarel_imageview_querybar_sx)
	private ImageView frm_genarel_imageview_querybar_sx;
	@ViewInject(R.id.frm_genarel_textview_querybar_sx)
	private TextView frm_genarel_textview_querybar_sx;
	@ViewInject(R.id.frm_genarel_imageview_layout)
	private ImageView frm_genarel_imageview_layout;
	@ViewInject(R.id.result_null_layout_info)
	private LinearLayout result_null_layout_info;
	@ViewInject(R.id.search_bar_img_icon)
	private ImageView search_bar_img_icon;
	@ViewInject(R.id.search_bar_txt_name)
	private EditText search_bar_txt_name;
	// 右侧标题
	@ViewInject(R.id.search_bar_right_scan)
	private TextView search_bar_right_scan;
	@ViewInject(R.id.search_bar_left_lyt)
	private LinearLayout search_bar_left_lyt;
	/** 筛选 */
	@ViewInject(R.id.search_bar_right_img)
	private ImageView img_rfilter;
	@ViewInject(R.id.search_bar_right_txt)
	private Button search_bar_right_txt;

	private FilterDialog dlg_filter;

	/** 扫一扫 */
	public static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";
	/**
	 * onActivityResult ignores any result that does not carry this request code.
	 */
	public static final int REQUEST_CODE = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frm_genarel, container, false);
		// The annotated view fields stay null until injection runs, so it has to come before
		// initUi, initData and initListener.
		ViewUtils.inject(this, view);
		initUi(view);
		// initData must run before initListener, because the listeners call hguu, which initData
		// creates.
		initData();
		initListener(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 设置当前页面
		HomeActivity.getInstance_2().setCurrentFragment(this);
	}

	@SuppressWarnings("deprecation")
	public void initUi(View view) {
		// Hides the home bottom bar while this page is shown.
		HomeActivity.getInstance_2().getBottomBar().setVisibility(View.GONE);
		Base.getInstance().initHeadView(this, view, "热门商品", false, true, null, null);
		search_bar_right_txt.setVisibility(View.GONE);
		img_rfilter.setVisibility(View.GONE);
		search_bar_right_scan.setVisibility(View.VISIBLE);
		search_bar_left_lyt.setVisibility(View.GONE);
	}

	public void initData() {
		// The cart count is only fetched for a logged-in user. Any exception is logged rather than
		// thrown, so the grid setup below still runs.
		if (LoginUtil.CheckLogin()) {
			/** 购物车 */
			try {
				GetCartCountUtil.getCartCount(HomeActivity.getInstance_2(), frm_genarel_text_cartqty, 2);
			} catch (Exception e) {
				CodeUtil.dBug(TAG, e.toString());
			}
		}
		/** 请求查询 */
		setRequest();
		/** 搜索时使用的状态码 为queryrandgoodslist */
		hguu = new HotGoodsUiUtil(HomeActivity.getInstance_2(), "queryrandgoodslist", frm_genarel_text_cartqty, null, frm_genarel_gridview,
				request);
		// The grid is set up before the first search runs.
		hguu.initGridGrid();
		hguu.doSearch();
	}

	public void initListener(View view) {
		/** view保护 */
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		/** 综合 */
		frm_genarel_imageview_querybar_zh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each sort button has its icon and its label wired to the same pair of calls, so
				// tapping either one has the same effect.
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
		/** 销量 */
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
		/** 销售价格 */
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
		/** 筛选 */
		frm_genarel_imageview_querybar_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the sort buttons, the filter button does not call ShowView; the search
				// runs only when the dialog reports back.
				querySX();
			}
		});
		frm_genarel_textview_querybar_sx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				querySX();
			}
		});
		/** 列表 */
		frm_genarel_imageview_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 1 and 2 and shows the icon for the other layout.
				if (showtype == 1) {
					showtype = 2;
					frm_genarel_imageview_layout.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico51));
				} else if (showtype == 2) {
					showtype = 1;
					frm_genarel_imageview_layout.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico5));
				}
				hguu.switchLayout();
			}
		});
		/** 扫一扫 */
		search_bar_right_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onScan();
			}
		});
		/** 搜索 */
		search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Checking for ACTION_DOWN makes the search run once per Enter press, not again
				// when the key is released.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// A new keyword drops the vendor, brand and category filters and resets the
					// order to comprehensive; _sortType keeps its last value, such as "desc" after
					// a sales sort.
					ClearQuery();
					ShowView(1);
					_orderBy = -1;
					_name = search_bar_txt_name.getText().toString().trim();
					setRequest();
					hguu.doSearch();
					// 隐藏虚拟键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Returning false leaves the key event to the EditText's normal handling.
				return false;
			}
		});
	}

	/** 购物车 */
	@OnClick(R.id.frm_genarel_framelayout)
	public void shoppingcart(View v) {
		// When not logged in, a login dialog is shown instead. Only a login result of 1 opens the
		// cart; the return stops the direct navigation below.
		if (!LoginUtil.CheckLogin()) {
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";
			dlgparam.portions = DialogParam.PORTIONS_WIDTH;
			dlgparam.txt_content = "";
			dlgparam.type = 1;
			BaseDialog loginDlg = new BaseDialog(HomeActivity.getInstance_2(), R.style.DialogFilter, true, dlgparam,
					frm_genarel_text_cartqty);
			loginDlg.setInfoLister(new BaseDialog.LoginInfoLister() {
				@Override
				public void login(int result) {
					if (result == 1) {
						// 登录之后跳转到购物车
						/** 跳转界面 */
						Command cmd = new Command(0);
						// The target fragment is named by the package constant plus
						// ".fragment.ShoppingCartFragment", and the state code records which page
						// sent the user.
						cmd.getTransfer()._target_fragment_name = new StringBuilder(String.valueOf(Constant.PACKAGENAME))
								.append(".fragment.ShoppingCartFragment").toString();
						cmd.getTransfer()._stateCode = "HotGoodsFragment";
						// The host activity and container are set before the navigation command is
						// sent.
						Operation.getInstance()
								.setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
						Operation.getInstance().sendTurnFragmentCmd(cmd);
					}
				}
			});
			loginDlg.show();
			return;
		}
		/** 跳转界面 */
		Command cmd = new Command(0);
		cmd.getTransfer()._target_fragment_name = new StringBuilder(String.valueOf(Constant.PACKAGENAME))
				.append(".fragment.ShoppingCartFragment").toString();
		cmd.getTransfer()._stateCode = "HotGoodsFragment";
		Operation.getInstance()
				.setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
		Operation.getInstance().sendTurnFragmentCmd(cmd);
	}

	/** 显示页面 */
	public void ShowView(int click) {
		// Values 1 to 3 each highlight one sort tab in red and grey out the other two; 4
		// highlights the filter tab and greys the three sort tabs. Any other value changes
		// nothing.
		switch (click) {
		case 1:// 综合
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico11));
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 2:// 销量
			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico21));
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_default));
			break;
		case 3:// 价格
			frm_genarel_textview_querybar_jg.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
			// Example: pricetype is 1, so a red up arrow appears, queryPrice searches "asc" and
			// sets pricetype to 2; the next tap shows a down arrow and searches "desc".
			if (pricetype == 1) {
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_up_red));
			} else if (pricetype == 2) {
				frm_genarel_imageview_querybar_jg.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico_down_red));
			}
			frm_genarel_textview_querybar_zh.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_zh.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico1));

			frm_genarel_textview_querybar_xl.setTextColor(getResources().getColor(R.color.color_686868));
			frm_genarel_imageview_querybar_xl.setImageDrawable(getResources().getDrawable(R.drawable.sykline_promotion_querybar_ico2));
			break;
		case 4:// 筛选
			frm_genarel_textview_querybar_sx.setTextColor(getResources().getColor(R.color.color_red_ea1c1c));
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
	 * 扫描商品条码,获取商品信息
	 */
	private void onScan() {
		Intent intentScan = new Intent(SCAN_INTENT);
		intentScan.addCategory(Intent.CATEGORY_DEFAULT);
		// Setting the package keeps the scan intent inside this application.
		intentScan.setPackage(HomeActivity.getInstance_2().getApplicationContext().getPackageName());
		startActivityForResult(intentScan, REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// 返回码
		if (requestCode != REQUEST_CODE || resultCode != -1) {
			return;
		}
		// 获取扫码结果
		String barcodeId = intent.getStringExtra("MULTI_BARCODEID");
		// A missing code or one shorter than three characters is ignored, and the current query
		// stays as it is.
		if (barcodeId == null || barcodeId.length() < 3) {
			return;
		}
		// 执行新查询
		ClearQuery();
		ShowView(1);
		_orderBy = -1;
		// Writing the code into the search box keeps the box and the query in step; _name is then
		// read back from it, trimmed.
		search_bar_txt_name.setText(barcodeId);
		_name = search_bar_txt_name.getText().toString().trim();
		setRequest();
		hguu.doSearch();
	}

	/** 排序 */
	/** 综合查询 */
	public void querySynthesize() {
		// Comprehensive order means no ordering column (-1) with ascending as the sort type.
		_orderBy = -1;
		_sortType = "asc";
		setRequest();
		hguu.doSearch();
	}

	/** 销量查询 */
	public void querySalesVolume() {
		// 0 = 销量
		_orderBy = 0;
		// Sales volume is always searched in descending order.
		_sortType = "desc";
		setRequest();
		hguu.doSearch();
	}

	/** 价格查询 */
	public void queryPrice() {
		// 1 = 价格
		_orderBy = 1;
		if (pricetype == 1) {
			_sortType = "asc";
		} else if (pricetype == 2) {
			_sortType = "desc";
		}
		setRequest();
		hguu.doSearch();
		// 执行完毕后修改type
		if (pricetype == 1) {
			pricetype = 2;
		} else if (pricetype == 2) {
			pricetype = 1;
		}
	}

	/** 筛选查询 */
	public void querySX() {
		DialogParam dlgParam = new DialogParam();
		dlgParam.type = 1;
		// The dialog is given querymap, chooseCat, vender and brand so it opens with the previous
		// picks. A null result clears that filter. Example: result1 null and result2 with venderId
		// 7 gives _venderId -1 and _brandID 7.
		dlg_filter = new FilterDialog(HomeActivity.getInstance_2(), R.style.DialogFilter, dlgParam, null, new FilterDialog.BackResultLister() {
			@Override
			public void backResult(AllVendersResult.AllvendersInfo result1, AllVendersResult.AllvendersInfo result2, CategoryValue result3) {
				if (result1 != null) {
					_venderId = result1.venderId;
					querymap.put("venderName", result1.venderName);
					vender = result1;
				} else {
					_venderId = -1;
					querymap.put("venderName", "");
				}
				if (result2 != null) {
					// The brand id is read from the venderId field of the second result.
					_brandID = result2.venderId;
					querymap.put("brandName", result2.venderName);
					brand = result2;
				} else {
					_brandID = -1;
					querymap.put("brandName", "");
				}
				if (result3 != null) {
					_catId = result3.getCatId();
					// A category with no name is stored as an empty name, so querymap never holds
					// null for cateName.
					if (result3.getCatName() != null) {
						querymap.put("cateName", result3.getCatName());
					} else {
						querymap.put("cateName", "");
					}
					chooseCat = result3;
				} else {
					_catId = -1;
					querymap.put("cateName", "");
				}
				setRequest();
				hguu.doSearch();
			}
		}, querymap, chooseCat, vender, brand);
		dlg_filter.show();
	}

	/** 请求 */
	public void setRequest() {
		// Guards against a null request; in the normal flow the field is set when the fragment is
		// created.
		if (request == null) {
			request = new CgenarelQueryValue();
		}
		request.setFilter(_name);
		request.setBrandId(_brandID);
		request.setCatId(_catId);
		// Reads the eid from the session user each time, so a user must be present in the session
		// whenever a request is built.
		request.setEid(Session.getInstance().getUser().getEid());
		request.setVenderId(_venderId);
		request.setOrderBy(_orderBy);
		request.setSortType(_sortType);
		request.setPageNo(pageno);
		request.setPageSize(pagesize);
	}

	/** 清楚条件 */
	public void ClearQuery() {
		// Leaves _name, _orderBy and _sortType unchanged; callers reset _orderBy and _name
		// themselves after calling this.
		querymap.clear();
		chooseCat = null;
		_venderId = -1;
		_brandID = -1;
		_catId = -1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home page. The method returns true for every key, so it
		// reports each key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Base.getInstance().goHome(HomeActivity.getInstance_2());
		}
		return true;
	}

}
