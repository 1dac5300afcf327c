/*
 * Binds hot-goods records to rows shown either in a pull-to-refresh list or in a pull-to-refresh
 * grid, each driven by its own paging adapter created by initGridList or initGridGrid. The grid
 * adapter renders rows through getGridViewByFlag, which picks the one-column layout (getListView)
 * or the two-column layout (getGridView) from isSingleRow, and switchLayout flips that flag
 * together with the column count. Both row builders fill a shared ContactItemView holder, wire
 * detail navigation and the cart button, and route cart clicks through addShopping, which opens a
 * login dialog first when nobody is logged in. doSearch sends the query held in _request to the
 * grid adapter.
 */
package com.torvodor.freshorder.util.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridGridView;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridListView;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.HotGoodValues;

import framework.utils.ImageHelperUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;

import java.util.HashMap;
import java.util.Map;

/**
 * 热销商品warp
 */
public class HotGoodsUiUtil {
	private String TAG = "GeneralUiUtil";

	private Context _context;
	private String _url;
	public int _showtype;
	/**
	 * Paging adapter for the list; null until initGridList runs.
	 */
	private PlugGridListView orgGirdslist;
	/**
	 * Paging adapter for the grid; null until initGridGrid runs, and required by switchLayout,
	 * getGridView and doSearch.
	 */
	private PlugGridGridView orgGirdsgrid;

	// 是不是单列
	private boolean isSingleRow = true;

	/** 列表 */
	private PullToRefreshListView _frm_genarel_listview;
	/** 方格 */
	private PullToRefreshGridView _frm_genarel_gridview;
	/** 搜索参数 */
	private CgenarelQueryValue _request;
	/**
	 * Cart-count view passed on to the cart and login helpers so they can refresh it.
	 */
	private TextView _tv;

	public HotGoodsUiUtil(Context context, String url, TextView tv,
			PullToRefreshListView frm_genarel_listview,
			PullToRefreshGridView frm_genarel_gridview,
			CgenarelQueryValue request) {
		this._context = context;
		this._url = url;
		this._frm_genarel_listview = frm_genarel_listview;
		this._frm_genarel_gridview = frm_genarel_gridview;
		this._request = request;
		this._tv = tv;
	}

	@SuppressLint("NewApi")
	public View getListView(int position, View convertView, ViewGroup parent) {
		ContactItemView tag = null;
		// Inflates and caches child views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_hotgoods_one, null);
			tag = new ContactItemView();
			tag.img_goods = (CustomView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_img_left);
			tag.img_isIsprom = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_fav_icon);
			tag.item_frm_hotgoods_rlyt = (LinearLayout) convertView
					.findViewById(R.id.item_frm_hotgoods_rlyt);
			tag.txt_venderName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt0);
			tag.txt_hotsales = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_rtxt);

			tag.txt_goodsName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt1);
			tag.txt_packSpec = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt2);
			tag.txt_minOrderQty = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt5);
			tag.txt_bulkPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt3);
			tag.txt_packPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt4);

			tag.but_shopping = (Button) convertView
					.findViewById(R.id.item_frm_hotgoods_one_btn_shopping);

			convertView.setTag(tag);
		} else {
			tag = (ContactItemView) convertView.getTag();
		}

		// Items are read from the list adapter while the list is shown, otherwise from the grid
		// adapter.
		final HotGoodValues hgv = (HotGoodValues) (_frm_genarel_listview.getVisibility() == View.VISIBLE
				? orgGirdslist.getItem(position) : orgGirdsgrid.getItem(position));
		// A null item leaves a recycled row showing its previous contents and listeners.
		if (hgv != null) {
			// 跳转详情
			tag.item_frm_hotgoods_rlyt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Command cmd = new Command(0);
					// Goods id and vendor id travel in the command's transfer fields, with the
					// source screen name in _stateCode.
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME
							+ ".fragment.GoodDetailsFragment";
					cmd.getTransfer()._istateCode = hgv.getGoodsId();
					cmd.getTransfer()._waitingResId = hgv.getVenderId();
					cmd.getTransfer()._stateCode = "HotGoodsFragment";
					// The target container must be set before the command is sent, so the detail
					// fragment replaces the home content area.
					Operation.getInstance().setHandlerFragmentParam(
							HomeActivity.getInstance_2(),
							R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				}
			});

			// Image is requested without a size suffix and shown at 80dp square.
			String picUrl = FileServiceUtil.getImgUrl(hgv.getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView(tag.img_goods, picUrl,
					CodeUtil.dip2px(HomeActivity.getInstance_2(), 80),
					CodeUtil.dip2px(HomeActivity.getInstance_2(), 80),-1);

			tag.txt_venderName.setText(hgv.getVenderName());

			// A zero sales count blanks the label; otherwise e.g. saleQty 120 with pack unit "kg"
			// shows "月销120kg".
			if (hgv.getSaleQty() == 0) {
				tag.txt_hotsales.setText("");
			} else {
				tag.txt_hotsales.setText("月销"
						+ hgv.getSaleQty() + hgv.getPackUnit());
			}

			tag.txt_goodsName.setText(hgv.getGoodsName());
			tag.txt_packSpec.setText("规格: " + hgv.getSpec());
			// INVISIBLE keeps the row height stable; e.g. minOrderQty 5 with bulk unit "kg" gives
			// "5kg起批".
			if (hgv.getMinOrderQty() == 0) {
				tag.txt_minOrderQty.setVisibility(View.INVISIBLE);
			} else {
				tag.txt_minOrderQty.setVisibility(View.VISIBLE);
				tag.txt_minOrderQty.setText(hgv.getMinOrderQty() + ""
						+ hgv.getBulkUnit() + "起批");
			}
			// For any salePack other than 2 both the bulk and pack prices are shown.
			if (hgv.getSalePack() == 2) {
				// 2=只售包装
				tag.txt_bulkPrice.setText("");
				tag.txt_packPrice.setText("件价: ¥" + hgv.getPackPrice() + "/"
						+ hgv.getPackUnit());
			} else {
				tag.txt_bulkPrice.setText("散价: ¥" + hgv.getBulkPrice() + "/"
						+ hgv.getBulkUnit());
				tag.txt_packPrice.setText("件价: ¥" + hgv.getPackPrice() + "/"
						+ hgv.getPackUnit());
			}
			// Tags the button with the goods id.
			tag.but_shopping.setTag(hgv.getGoodsId());
			// 处理活动商品
			if (hgv.isIsprom()) {
				tag.img_isIsprom.setVisibility(View.VISIBLE);
			} else {
				tag.img_isIsprom.setVisibility(View.GONE);
			}
			// 处理购物车
			if (LoginUtil.CheckLogin()) {
				if (hgv.isIsco()) {
					tag.but_shopping.setVisibility(View.VISIBLE);
				} else {
					tag.but_shopping.setVisibility(View.INVISIBLE);
				}
			}
			tag.but_shopping.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addShopping(hgv.getVenderId(), hgv.getGoodsId(), _tv);
				}
			});
		}
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	/** 加入购物车 **/
	public void addShopping(int VenderId, int GoodsId, TextView tv) {
		if (LoginUtil.CheckLogin()) {
			AddShoppingCartUtil.AddShopping(VenderId, GoodsId, 0, 0.0, "",
					((HomeActivity) _context), tv, null);
		} else {
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";
			dlgparam.portions = DialogParam.PORTIONS_WIDTH;
			dlgparam.txt_content = "";
			dlgparam.type = 1;
			BaseDialog loginDlg = new BaseDialog(_context,
					R.style.DialogFilter, true, dlgparam, _tv);
			loginDlg.setInfoLister(new BaseDialog.LoginInfoLister() {
				@Override
				public void login(int result) {
					if (result == 1) {
						// Reloads so rows are rebound with the logged-in cart button state.
						doSearch();
						try {
							GetCartCountUtil.getCartCount(((HomeActivity) _context),_tv, 2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			loginDlg.show();
		}
	}

	/** 切换样式 **/
	public void switchLayout() {
		try {
			int rowNum = 1;
			if (isSingleRow) {
				isSingleRow = false;
				rowNum = 2;
			} else {
				isSingleRow = true;
			}
			// Detaching and reattaching the adapter clears recycled rows, so views inflated for
			// the other layout are not reused as convertView.
			orgGirdsgrid.gridView.setAdapter(null);
			orgGirdsgrid.getGridView().setNumColumns(rowNum);
			orgGirdsgrid.gridView.setAdapter(orgGirdsgrid);
			orgGirdsgrid.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grid adapter's row factory: isSingleRow selects the one-column or the two-column row layout.
	 */
	public View getGridViewByFlag(int postion, View convertView, ViewGroup parent) {
		if (isSingleRow) {
			return getListView(postion, convertView, parent);
		} else {
			return getGridView(postion, convertView, parent);
		}

	}

	/** 双列 **/
	public View getGridView(int position, View convertView, ViewGroup parent) {
		ContactItemView tag = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_hotgoods_two, null);
			tag = new ContactItemView();
			tag.item_frm_hotgoods_rlyt = (LinearLayout) convertView
					.findViewById(R.id.item_frm_hotgoods_two_linelayout);
			tag.img_goods = (CustomView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_imageview_img);
			tag.img_isIsprom = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_fav_icon);
			tag.txt_venderName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt1);
			tag.txt_hotsales = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_rtxt);

			tag.txt_goodsName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt2);
			tag.txt_packSpec = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt4);
			tag.txt_minOrderQty = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt6);
			tag.txt_bulkPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt3);
			tag.txt_packPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt5);

			tag.but_shopping = (Button) convertView
					.findViewById(R.id.item_frm_hotgoods_two_button_bt);

			convertView.setTag(tag);
		} else {
			tag = (ContactItemView) convertView.getTag();
		}

		// Unlike getListView this always uses the grid adapter, as it is only reached from it.
		final HotGoodValues hgv = (HotGoodValues) orgGirdsgrid.getItem(position);
		if (hgv != null) {
			// 跳转详情
			tag.item_frm_hotgoods_rlyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME
							+ ".fragment.GoodDetailsFragment";
					cmd.getTransfer()._istateCode = hgv.getGoodsId();
					cmd.getTransfer()._waitingResId = hgv.getVenderId();
					cmd.getTransfer()._stateCode = "HotGoodsFragment";
					Operation.getInstance().setHandlerFragmentParam(
							HomeActivity.getInstance_2(),
							R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				}
			});
			String picUrl = FileServiceUtil.getImgUrl(hgv.getPicUrl(), "450x450", 0);

			ImageHelperUtils.getImageLoaderView(tag.img_goods, picUrl,
					CodeUtil.dip2px(HomeActivity.getInstance_2(), 150),
					CodeUtil.dip2px(HomeActivity.getInstance_2(), 150),-1);
			
			tag.txt_venderName.setText(hgv.getVenderName());
			if (hgv.getSaleQty() == 0) {
				tag.txt_hotsales.setText("");
			} else {
				tag.txt_hotsales
						.setText("月销" + hgv.getSaleQty() + hgv.getPackUnit());
			}
			tag.txt_goodsName.setText(hgv.getGoodsName());
			tag.txt_packSpec.setText("规格: " + hgv.getSpec());
			if (hgv.getMinOrderQty() == 0) {
				tag.txt_minOrderQty.setVisibility(View.INVISIBLE);
			} else {
				tag.txt_minOrderQty.setVisibility(View.VISIBLE);
				tag.txt_minOrderQty.setText(hgv.getMinOrderQty() + ""
						+ hgv.getBulkUnit() + "起批");
			}
			// salePack 2 hides the bulk price and shows only the pack price, as in getListView.
			if (hgv.getSalePack() == 2) {
				tag.txt_bulkPrice.setText("");
				tag.txt_packPrice.setText("件价: ¥" + hgv.getPackPrice() + "/"
						+ hgv.getPackUnit());
			} else {
				tag.txt_bulkPrice.setText("散价: ¥" + hgv.getBulkPrice() + "/"
						+ hgv.getBulkUnit());
				tag.txt_packPrice.setText("件价: ¥" + hgv.getPackPrice() + "/"
						+ hgv.getPackUnit());
			}
			tag.but_shopping.setTag(hgv.getGoodsId());

			if (hgv.isIsprom()) {
				tag.img_isIsprom.setVisibility(View.VISIBLE);
			} else {
				tag.img_isIsprom.setVisibility(View.GONE);
			}

			// 处理购物车
			if (LoginUtil.CheckLogin()) {
				if (hgv.isIsco()) {
					tag.but_shopping.setVisibility(View.VISIBLE);
				} else {
					tag.but_shopping.setVisibility(View.INVISIBLE);
				}
			}
			tag.but_shopping.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addShopping(hgv.getVenderId(), hgv.getGoodsId(), _tv);
				}
			});
		}
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	/**
	 * View holder shared by both row layouts; each layout fills the same fields from its own view
	 * ids.
	 */
	class ContactItemView {
		public TextView txt_venderName;
		public TextView txt_hotsales;
		public CustomView img_goods;
		public ImageView img_isIsprom;
		public LinearLayout item_frm_hotgoods_rlyt;
		public TextView txt_goodsName;
		public TextView txt_packSpec;
		public TextView txt_minOrderQty;
		public TextView txt_bulkPrice;
		public TextView txt_packPrice;
		public Button but_shopping;

	}

	/**
	 * Shows the list and hides the grid, then creates the list adapter that renders every row with
	 * getListView.
	 */
	public void initGridList() {
		_frm_genarel_gridview.setVisibility(View.GONE);
		_frm_genarel_listview.setVisibility(View.VISIBLE);
		orgGirdslist = new PlugGridListView(_frm_genarel_listview, _context, _url,
				HotGoodValues.class) {
			@Override
			public View getRowView(final int position, View convertView,
					ViewGroup parent) {
				return getListView(position, convertView, parent);

			}

			@Override
			public void onItemSelect(View view, int position) {

			}

		};

	}

	/**
	 * Shows the grid and hides the list, then creates the grid adapter starting with one column;
	 * _context must be a HomeActivity.
	 */
	public void initGridGrid() {
		_frm_genarel_listview.setVisibility(View.GONE);
		_frm_genarel_gridview.setVisibility(View.VISIBLE);
		orgGirdsgrid = new PlugGridGridView(_frm_genarel_gridview,
				((HomeActivity) _context), _url, HotGoodValues.class) {
			@Override
			public View getRowView(final int position, View convertView,
					ViewGroup parent) {
				return getGridViewByFlag(position, convertView, parent);
			}

			@Override
			public void onItemSelect(View view, int position) {

			}

		};
		orgGirdsgrid.getGridView().setNumColumns(1);
	}

	/**
	 * Copies filter, vendor, brand, category and sort fields from _request into a parameter map
	 * and starts a grid search; it needs initGridGrid to have run, and any exception is only
	 * printed.
	 */
	public void doSearch() {
		try {
			Map<String, Object> paras = new HashMap<String, Object>();
			String filter = _request.getFilter();
			int venderId = _request.getVenderId();
			int brandId = _request.getBrandId();
			int catId = _request.getCatId();
			int orderBy = _request.getOrderBy();
			String sortType = _request.getSortType();
			paras.put("filter", filter);
			paras.put("venderId", venderId);
			paras.put("brandId", brandId);
			paras.put("catId", catId);
			paras.put("orderBy", orderBy);
			paras.put("sortType", sortType);
			orgGirdsgrid.doSearch(paras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
