/*
 * Binds goods query results to the rows of a pull-to-refresh grid and sends add-to-cart requests
 * from each row. initGridGrid must run first: it builds the PlugGridGridView adapter that loads
 * items from _url, and every row it asks for goes through getGridViewByFlag to getListView or
 * getMyGridView, chosen by isSingleRow, which switchLayout flips while setting one or two columns.
 * A row's cart button reads its quantity fields in OnClickShopCart and calls addShopping, which
 * needs a SupplierQeueryResultAct host for the login check and refreshes the cart count into _tv
 * after a successful add. doSearch turns a query object into parameters for the grid's own search,
 * and freeMemery drops stored references.
 */
package com.torvodor.freshorder.util.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.torvodor.fpf.util.EditTextInputUtil;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.GoodDetailsAct;
import com.torvodor.freshorder.fragment.PriceTrendAct;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.IsTrue;
import com.torvodor.freshorder.util.OnClickToPriceTrend;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridGridView;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridListView;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;
import com.torvodor.yoop.zdb.common.model.ParamValue;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralUiUtil {

	private ImageLoader mImageLoader = null;

	private Activity mActivity;
	private String _url;// 接口地址

	/**
	 * Sent as JSON with each add-to-cart login check; doSearch takes its own request argument
	 * instead of this one.
	 */
	private CgenarelQueryValue _request;
	/**
	 * Created by initGridGrid; both row builders, switchLayout and doSearch use it without a null
	 * check, so they need initGridGrid to have run.
	 */
	private PlugGridGridView orgGirdsgrid; // 网格视图
	private PullToRefreshListView _frm_genarel_listview;
	private PullToRefreshGridView _frm_genarel_gridview;

	public int _showtype;

	private String TAG = "GeneralUiUtil";
	private TextView _tv; // 购物车条目总数
	private PlugGridListView orgGirdslist;
	// 显示列表的样式(true-列表、false-网格),默认为true
	private boolean isSingleRow = true;

	private BitmapUtils bitmapUtils;

	// 普通初始化
	public GeneralUiUtil(Activity mActivity, String url, TextView tv, PullToRefreshListView frm_genarel_listview,
			PullToRefreshGridView frm_genarel_gridview, CgenarelQueryValue request) {
		// Only stores references; no adapter exists until initGridGrid.
		this._url = url;
		this._frm_genarel_listview = frm_genarel_listview;
		this._frm_genarel_gridview = frm_genarel_gridview;
		this._request = request;
		this._tv = tv;
		this.mActivity = mActivity;
		// 加载图片(商品图片异步下载到本地显示)
		bitmapUtils = BitmapHelp.getBitmapUtils(mActivity);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_bg_220x220);
		// RGB_565 drops alpha and uses two bytes per pixel, half of ARGB_8888, for every image
		// this instance loads.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	// 列表显示查询结果
	public View getListView(int position, View convertView, ViewGroup parent) {
		// The holder built on first inflation is cached in the view's tag, so a recycled row skips
		// the findViewById lookups; this relies on a recycled row coming from the same layout.
		ContactItemView tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_frm_genarel_one, null);
			tag = new ContactItemView();
			tag.img_goods = (CustomView) convertView.findViewById(R.id.item_frm_genarel_one_img_left);
			tag.item_frm_genarel_rlyt = (LinearLayout) convertView.findViewById(R.id.item_frm_genarel_rlyt);
			tag.img_isprom = (ImageView) convertView.findViewById(R.id.item_frm_genarel_one_fav_icon);
			tag.img_new_product = (ImageView) convertView.findViewById(R.id.item_frm_genarel_one_new_product);
			tag.txt_venderName = (TextView) convertView.findViewById(R.id.item_frm_genarel_one_mid_txt0);
			tag.txt_goodsName = (TextView) convertView.findViewById(R.id.item_frm_genarel_one_mid_txt1);
			tag.txt_packSpec = (TextView) convertView.findViewById(R.id.item_frm_genarel_one_mid_txt2);
			tag.txt_minOrderQty = (TextView) convertView.findViewById(R.id.item_frm_genarel_rtxt);

			tag.txt_bulkPrice = (TextView) convertView.findViewById(R.id.item_frm_genarel_one_mid_txt3);
			tag.txt_packPrice = (TextView) convertView.findViewById(R.id.item_frm_genarel_one_mid_txt4);
			tag.but_shopping = (Button) convertView.findViewById(R.id.item_frm_genarel_one_btn_shopping);
			tag.tv_price_up = (TextView) convertView.findViewById(R.id.tv_goods_one_price_up);
			tag.tv_price_down = (TextView) convertView.findViewById(R.id.tv_goods_one_price_down);

			tag.et_amount_text = (EditText) convertView.findViewById(R.id.et_list_amount_text);
			tag.et_weight_text = (EditText) convertView.findViewById(R.id.et_list_weight_text);
			tag.tv_goods_pack_spec = (TextView) convertView.findViewById(R.id.tv_goods_pack_spec);
			tag.tv_goods_bulk_spec = (TextView) convertView.findViewById(R.id.tv_goods_bulk_spec);
			tag.et_list_goods_remark = (EditText) convertView.findViewById(R.id.et_list_goods_remark);

			convertView.setTag(tag);
		} else {
			tag = (ContactItemView) convertView.getTag();
		}
		// Items come from the grid adapter, not from parent; a null item leaves the row as
		// inflated or as last bound.
		final GeneralValue gv = (GeneralValue) orgGirdsgrid.getItem(position);
		if (gv == null) {
			return convertView;
		}
		// 为商品图片添加点击事件
		tag.img_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> param = new HashMap<String, String>();
				// The detail screen gets one string extra, data, a JSON map whose goods entry is
				// itself a JSON string of the item, so the item is encoded twice.
				param.put("_stateCode", "SupplierQeueryResultAct");
				param.put("goods", JsonUtil.javaBeanToJson(gv));
				Intent intent = new Intent();
				intent.setClass(mActivity, GoodDetailsAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("data", JsonUtil.javaBeanToJson(param));
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
		// No size is passed here, while the grid cell asks for 450x450.
		String picUrl = FileServiceUtil.getImgUrl(gv.getPicUrl(), null, 0);
		bitmapUtils.display(tag.img_goods, picUrl);
		tag.txt_venderName.setText(gv.getVenderName());
		String spec = gv.getSpec();
		// A non-empty spec is appended in brackets, e.g. goods apple with spec 5kg shows
		// apple(5kg).
		if (spec != null && spec.length() > 0 && !"".equals(spec))
			tag.txt_goodsName.setText(gv.getGoodsName() + "(" + spec + ")");
		else
			tag.txt_goodsName.setText(gv.getGoodsName());
		tag.txt_packSpec.setVisibility(View.GONE);
		// For a quantity of 10 and bulk unit kg the text becomes 10kg起批; a blank unit is left out,
		// giving 10起批.
		if (gv.getMinOrderQty() == 0) {
			tag.txt_minOrderQty.setVisibility(View.GONE);
		} else {
			tag.txt_minOrderQty.setVisibility(View.GONE);
			tag.txt_minOrderQty.setText(String.valueOf(gv.getMinOrderQty()) + (StringUtil.isBlank(gv.getBulkUnit()) ? "" : gv.getBulkUnit()) + "起批");
		}
		// A literal string null, in any letter case, counts as missing just like null or empty,
		// and shows 未知.
		if (gv.getCatName() != null && gv.getCatName().length() > 0 && !gv.getCatName().equalsIgnoreCase("null")) {
			tag.txt_packPrice.setText("商品状态: " + gv.getCatName());
		} else {
			tag.txt_packPrice.setText("商品状态: 未知");
		}

		Double bPrice = gv.getBulkPrice();
		// Zero counts as no price, so it shows 待定 as well; otherwise the text is ¥, the price
		// formatted by CodeUtil.DF, a slash and the bulk unit.
		if (bPrice == null || bPrice == 0) {
			tag.txt_bulkPrice.setText("价格: 待定");
		} else {
			tag.txt_bulkPrice.setText("价格: " + "¥" + CodeUtil.DF.format(gv.getBulkPrice()) + "/" + gv.getBulkUnit());
		}
		// A null last or current price becomes 0 for the comparison below.
		double lastPrice = 0;
		if (gv.getLastBulkPrice() != null) {
			lastPrice = gv.getLastBulkPrice();
		}
		double currentPrice = 0;
		// Carries price, vendor id and goods id to the price trend screen that either arrow opens.
		final ParamValue pv = new ParamValue();
		pv.setBulkPrice(gv.getBulkPrice());
		pv.setEid(gv.getVenderId());
		pv.setGoodsId(gv.getGoodsId());
		if (gv.getBulkPrice() != null) {
			currentPrice = gv.getBulkPrice();
		}
		// 价格涨跌的判断
		if (lastPrice != currentPrice && lastPrice != 0) {
			if (lastPrice > currentPrice) {
				tag.tv_price_up.setVisibility(View.GONE);
				tag.tv_price_down.setVisibility(View.VISIBLE);
				tag.tv_price_down.setOnClickListener(new OnClickToPriceTrend(mActivity, PriceTrendAct.class, pv));
			} else if (lastPrice < currentPrice) {
				tag.tv_price_up.setVisibility(View.VISIBLE);
				tag.tv_price_down.setVisibility(View.GONE);
				tag.tv_price_up.setOnClickListener(new OnClickToPriceTrend(mActivity, PriceTrendAct.class, pv));
			}
		} else {
			tag.tv_price_up.setVisibility(View.GONE);
			tag.tv_price_down.setVisibility(View.GONE);
		}
		// 商品ID为购物车添加使用
		tag.but_shopping.setTag(gv.getGoodsId());
		// Value 3 shows img_isprom, value 4 shows img_new_product, and any other value hides both,
		// so a recycled row never keeps an icon from its previous item.
		int isprom = gv.getIsprom();
		if (isprom == 3) {
			tag.img_isprom.setVisibility(View.VISIBLE);
			tag.img_new_product.setVisibility(View.GONE);
		} else if (isprom == 4) {
			tag.img_isprom.setVisibility(View.GONE);
			tag.img_new_product.setVisibility(View.VISIBLE);
		} else {
			tag.img_isprom.setVisibility(View.GONE);
			tag.img_new_product.setVisibility(View.GONE);
		}

		// 包装单位显示
		tag.tv_goods_pack_spec.setText(gv.getPackUnit());
		// The same view as tag.et_weight_text, held in a final local so the watcher can reach it;
		// on each edit the text and 2 go to EditTextInputUtil.setEditTextAccuracy.
		final EditText et_weight = (EditText) convertView.findViewById(R.id.et_list_weight_text);
		tag.et_weight_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditTextInputUtil.setEditTextAccuracy(et_weight, s, 2);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().substring(0).equals(".")) {
				}
			}
		});
		tag.tv_goods_bulk_spec.setText(gv.getBulkUnit());
		// 判断购物车、预订按钮显示文本
		if (PreferManagerUtil.getPreferBool("setOrder", false)) {
			tag.but_shopping.setText("预  订");
		}
		// A new listener is set on every bind so the button acts on this row's holder and this
		// item, not on whatever the recycled view showed before.
		tag.but_shopping.setOnClickListener(new OnClickShopCart(tag, gv));
		return convertView;
	}

	
	// 对商品进行点击事件
	private class OnClickShopCart implements OnClickListener {
		/**
		 * Holder and item are fixed when the row is bound; rebinding a recycled row replaces the
		 * listener.
		 */
		private ContactItemView tag;
		private GeneralValue gv;

		public OnClickShopCart(ContactItemView tag, GeneralValue gv) {
			this.tag = tag;
			this.gv = gv;
		}

		@Override
		public void onClick(View v) {
			String amount = tag.et_amount_text.getText().toString().trim();
			String weight = tag.et_weight_text.getText().toString().trim();
			// 网格样式没有备注输入框
			String note = tag.et_list_goods_remark != null ? tag.et_list_goods_remark.getText().toString().trim() : "";
			// 数量、重量都填写；只填数量；只填重量；都未填写时提示
			if ((amount != null && amount.length() > 0 && !amount.equals("")) && (weight != null && weight.length() > 0 && !weight.equals(""))) {
				// Integer.valueOf and Double.valueOf throw NumberFormatException for text that
				// doesn't parse, e.g. 1.5 in the amount field.
				addShopping(gv.getVenderId(), gv.getGoodsId(), Integer.valueOf(amount), Double.valueOf(weight), note, _tv);
			} else if ((amount != null && amount.length() > 0 && !amount.equals("")) || (weight == null || weight.length() <= 0 || weight.equals("")))  {
				if ((amount == null || amount.length() <= 0 || amount.equals(""))|| (weight != null && weight.length() > 0 && !weight.equals("")))  {
					Toast.makeText(mActivity, "请输入商品数量或重量", Toast.LENGTH_SHORT).show();
					return;
				}
				addShopping(gv.getVenderId(), gv.getGoodsId(), Integer.valueOf(amount), (double) 0, note, _tv);
			} else {
				addShopping(gv.getVenderId(), gv.getGoodsId(), 0, Double.valueOf(weight), note, _tv);
			}
			// Fields clear after any add attempt, even when addShopping stops at the host or login
			// check.
			tag.et_amount_text.setText("");
			tag.et_weight_text.setText("");
			if (tag.et_list_goods_remark != null) {
				tag.et_list_goods_remark.setText("");
			}
		}
	}

	/**
	 * 加入购物车
	 * 
	 * 
	 * @param venderId
	 *            商家ID
	 * @param goodsId
	 * @param goodsAmount
	 *            商品数量
	 * @param goodsWeight
	 *            商品重量
	 */
	public void addShopping(int venderId, int goodsId, int goodsAmount, double goodsWeight, String notes, final TextView tv) {
		// 判断登录
		Map<String, String> param = new HashMap<String, String>();
		// Numbers go in as text, e.g. amount 0 becomes 0 and weight 0 becomes 0.0; the same values
		// are passed again directly to AddShoppingCartUtil below.
		param.put("to", "addShop");
		param.put("goodsId", goodsId + "");
		param.put("venderId", venderId + "");
		param.put("goodsAmount", goodsAmount + "");
		param.put("goodsWeight", goodsWeight + "");
		param.put("request", JsonUtil.javaBeanToJson(_request));

		// Only a SupplierQeueryResultAct host provides checkLogin, so any other activity ends here
		// with an error log and no request.
		if (!(mActivity instanceof SupplierQeueryResultAct)) {
			LogUtil.e(TAG, null, "mActivity不存在");
			return;
		}
		SupplierQeueryResultAct supplierAct = (SupplierQeueryResultAct) mActivity;
		// When checkLogin returns false nothing is added here; it receives the full parameter map,
		// including the stored request JSON.
		if (!supplierAct.checkLogin(param, false))
			return;
		try {
			// The count is queried again once the add has succeeded, and it updates _tv, not the
			// tv argument.
			AddShoppingCartUtil.AddShopping(venderId, goodsId, goodsAmount, goodsWeight, notes, mActivity, tv, new IsTrue() {
				@Override
				public void isTrue() {
					try {
						GetCartCountUtil.getCartCount(mActivity, _tv, 2);//重新查询购物车数据
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			// Failures are only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * Toggles between one column for list rows and two for grid cells; the flag flips before the
	 * adapter is reset, so the rebuilt rows pick the matching builder in getGridViewByFlag.
	 */
	public void switchLayout() {
		try {
			int rowNum = 1;// 只有网格样式时设置：默认为一行一列
			if (isSingleRow) {
				isSingleRow = false;
				rowNum = 2;// 更改为一行两列
			} else {
				isSingleRow = true;
			}
			orgGirdsgrid.getGridView().setNumColumns(rowNum);
			// Setting the adapter again clears the grid's recycled views, so a row inflated from
			// one layout is not handed to the other builder, whose holder fields would not match.
			orgGirdsgrid.gridView.setAdapter(orgGirdsgrid);
			orgGirdsgrid.notifyDataSetChanged();
			orgGirdsgrid.sendPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取网格样式
	public View getGridViewByFlag(int position, View convertView, ViewGroup parent) {
		// Both builders fill the same ContactItemView; a field the layout lacks stays null, like
		// the remark box in grid cells.
		return isSingleRow ? getListView(position, convertView, parent) : getMyGridView(position, convertView, parent);
	}

	/**
	 * Replaces the grid's items through setDatas2; does nothing before initGridGrid.
	 */
	public void updateGirdDatas(List datas) {
		try {
			if (orgGirdsgrid != null) {
				orgGirdsgrid.setDatas2(datas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, not an empty list, before initGridGrid.
	 */
	public List getGirdDatas() {
		List datas = null;
		if (orgGirdsgrid != null) {
			datas = orgGirdsgrid.getDatas();
		}
		return datas;
	}

	/**
	 * Binds a grid cell the way getListView binds a row, but with layout two, a 450x450 image, no
	 * status or pack-spec line and no remark box.
	 */
	public View getMyGridView(int position, View convertView, ViewGroup parent) {

		ContactItemView tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_frm_genarel_two, null);
			tag = new ContactItemView();
			tag.item_frm_genarel_rlyt = (LinearLayout) convertView.findViewById(R.id.item_frm_general_two_linelayout);
			tag.img_goods = (ImageView) convertView.findViewById(R.id.item_frm_general_two_imageview_img);
			tag.img_isprom = (ImageView) convertView.findViewById(R.id.item_frm_general_two_fav_icon);
			tag.img_new_product = (ImageView) convertView.findViewById(R.id.item_frm_general_two_new_product);
			tag.txt_venderName = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt1);
			tag.txt_goodsName = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt2);
			tag.txt_packSpec = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt4);
			tag.txt_minOrderQty = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt6);
			tag.txt_bulkPrice = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt3);
			tag.txt_packPrice = (TextView) convertView.findViewById(R.id.item_frm_general_two_textview_txt5);
			tag.but_shopping = (Button) convertView.findViewById(R.id.item_frm_general_two_button_bt);
			tag.tv_price_up = (TextView) convertView.findViewById(R.id.tv_goods_two_price_up);
			tag.tv_price_down = (TextView) convertView.findViewById(R.id.tv_goods_two_price_down);

			tag.et_amount_text = (EditText) convertView.findViewById(R.id.et_grid_pack_text);
			tag.et_weight_text = (EditText) convertView.findViewById(R.id.et_grid_weight_text);
			tag.tv_goods_pack_spec = (TextView) convertView.findViewById(R.id.tv_grid_goods_pack_spec);
			tag.tv_goods_bulk_spec = (TextView) convertView.findViewById(R.id.tv_grid_goods_bulk_spec);

			convertView.setTag(tag);
		} else {
			tag = (ContactItemView) convertView.getTag();
		}
		final GeneralValue gv = (GeneralValue) orgGirdsgrid.getItem(position);
		if (gv == null) {
			// The null-item return logs the same message as a completed bind.
			Log.d(TAG, "数据加载完毕");
			return convertView;
		}

		// 为商品图片添加点击事件
		tag.img_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("_stateCode", "SupplierQeueryResultAct");
				param.put("goods", JsonUtil.javaBeanToJson(gv));
				Intent intent = new Intent();
				intent.setClass(mActivity, GoodDetailsAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("data", JsonUtil.javaBeanToJson(param));
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}

		});
		String picUrl = FileServiceUtil.getImgUrl(gv.getPicUrl(), "450x450", 0);
		// 加载等待、加载失败
		bitmapUtils.display(tag.img_goods, picUrl);
		tag.txt_venderName.setText(gv.getVenderName());
		String spec = gv.getSpec();
		if (spec != null && spec.length() > 0 && !"".equals(spec))
			tag.txt_goodsName.setText(gv.getGoodsName() + "(" + spec + ")");
		else
			tag.txt_goodsName.setText(gv.getGoodsName());
		if (gv.getMinOrderQty() == 0) {
			tag.txt_minOrderQty.setVisibility(View.GONE);
		} else {
			tag.txt_minOrderQty.setVisibility(View.GONE);
			tag.txt_minOrderQty.setText(String.valueOf(gv.getMinOrderQty()) + (StringUtil.isBlank(gv.getBulkUnit()) ? "" : gv.getBulkUnit()) + "起批");
		}
		Double bPrice = gv.getBulkPrice();
		if (bPrice == null || bPrice == 0) {
			tag.txt_bulkPrice.setText("价格: 待定");
		} else {
			tag.txt_bulkPrice.setText("价格: " + "¥" + CodeUtil.DF.format(gv.getBulkPrice()) + "/" + gv.getBulkUnit());
		}
		double lastPrice = 0;
		if (gv.getLastBulkPrice() != null) {
			lastPrice = gv.getLastBulkPrice();
		}
		double currentPrice = 0;
		final ParamValue pv = new ParamValue();
		pv.setBulkPrice(gv.getBulkPrice());
		pv.setEid(gv.getVenderId());
		pv.setGoodsId(gv.getGoodsId());
		if (gv.getBulkPrice() != null) {
			currentPrice = gv.getBulkPrice();
		}
		// 价格涨跌的判断
		if (lastPrice != currentPrice && lastPrice != 0) {
			if (lastPrice > currentPrice) {
				tag.tv_price_up.setVisibility(View.GONE);
				tag.tv_price_down.setVisibility(View.VISIBLE);
				tag.tv_price_down.setOnClickListener(new OnClickToPriceTrend(mActivity, PriceTrendAct.class, pv));
			} else if (lastPrice < currentPrice) {
				tag.tv_price_up.setVisibility(View.VISIBLE);
				tag.tv_price_down.setVisibility(View.GONE);
				tag.tv_price_up.setOnClickListener(new OnClickToPriceTrend(mActivity, PriceTrendAct.class, pv));
			}
		} else {
			tag.tv_price_up.setVisibility(View.GONE);
			tag.tv_price_down.setVisibility(View.GONE);
		}
		// 商品ID为购物车添加使用
		tag.but_shopping.setTag(gv.getGoodsId());
		int isprom = gv.getIsprom();
		if (isprom == 3) {
			tag.img_isprom.setVisibility(View.VISIBLE);
			tag.img_new_product.setVisibility(View.GONE);
		} else if (isprom == 4) {
			tag.img_isprom.setVisibility(View.GONE);
			tag.img_new_product.setVisibility(View.VISIBLE);
		} else {
			tag.img_isprom.setVisibility(View.GONE);
			tag.img_new_product.setVisibility(View.GONE);
		}
		tag.tv_goods_pack_spec.setText(gv.getPackUnit());
		final EditText et_weight = (EditText) convertView.findViewById(R.id.et_grid_weight_text);
		tag.et_weight_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditTextInputUtil.setEditTextAccuracy(et_weight, s, 2);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().substring(0).equals(".")) {
				}
			}
		});
		tag.tv_goods_bulk_spec.setText(gv.getBulkUnit());
		// 判断购物车、预订按钮显示文本
		if (PreferManagerUtil.getPreferBool("setOrder", false)) {
			tag.but_shopping.setText("预  订");
		}
		tag.but_shopping.setOnClickListener(new OnClickShopCart(tag, gv));
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	// 初始网格视图
	public void initGridGrid() {
		// Shows the grid and wraps it in an adapter that loads GeneralValue items from _url; each
		// row it needs is built by getGridViewByFlag.
		_frm_genarel_gridview.setVisibility(View.VISIBLE);
		orgGirdsgrid = new PlugGridGridView(_frm_genarel_gridview, mActivity, _url, GeneralValue.class) {
			@Override
			public View getRowView(int position, View convertView, ViewGroup parent) {
				return getGridViewByFlag(position, convertView, parent);
			}

			@Override
			public void onItemSelect(View view, int position) {
			}
		};
		// One column matches the starting isSingleRow value of true, so the first switchLayout
		// goes to two columns.
		orgGirdsgrid.getGridView().setNumColumns(1);
	}

	// 一般高级查询
	public void doSearch(final int type, CgenarelQueryValue request) {
		try {
			// Copies seven fields from request into the grid's search parameters; the type
			// argument is not read. Any exception, including from a null request or a grid not yet
			// built, is caught and dropped, so the search just doesn't happen.
			Map<String, Object> paras = new HashMap<String, Object>();
			String filter = request.getFilter();// 获取搜索查询关键字
			int venderId = request.getVenderId();// 获取商家ID
			int brandId = request.getBrandId();// 获取品牌ID
			int catId = request.getCatId();// 获取商品类别ID
			int orderBy = request.getOrderBy();
			String sortType = request.getSortType();
			int cateType = request.getCatType();
			paras.put("filter", filter);
			paras.put("venderId", venderId);
			paras.put("brandId", brandId);
			paras.put("catId", catId);
			paras.put("orderBy", orderBy);
			paras.put("sortType", sortType);
			paras.put("catType", cateType);
			orgGirdsgrid.doSearch(paras);
		} catch (Exception e) {
		}
	}

	/**
	 * Releases the list adapter and stored references but keeps orgGirdsgrid and mActivity; later
	 * calls read the cleared fields as null, e.g. addShopping's request JSON and its cart count
	 * view.
	 */
	public void freeMemery() {
		if (orgGirdslist != null) {
			orgGirdslist.freeMemery();
			orgGirdslist = null;
		}
		_url = null;
		_tv = null;
		_frm_genarel_listview = null;
		_frm_genarel_gridview = null;
		_request = null;
	}

	/**
	 * Row holder shared by both layouts and cached in each row view's tag; OnClickShopCart reads
	 * the quantity, weight and remark fields from it at click time.
	 */
	class ContactItemView {
		public LinearLayout item_frm_genarel_rlyt;
		public ImageView img_goods;// 商品图片
		public TextView txt_venderName;// 供应商名称
		public TextView txt_goodsName;// 商品名称
		public TextView txt_packSpec;// 包装规格
		public TextView txt_minOrderQty;// 起批量
		public TextView txt_bulkPrice;// 散装单价(XXX/重量单位)
		public TextView txt_packPrice;
		public Button but_shopping;// 购物车
		public ImageView img_isprom;// 是否促销 (促销、新产品标记)
		public ImageView img_new_product;
		public TextView tv_price_up;// 涨价
		public TextView tv_price_down;// 跌价
		public TextView txt_hotsales;
		public TextView tv_goods_pack_spec;// 商品包装规格
		public TextView tv_goods_bulk_spec;// 商品散装规格
		public EditText et_amount_text;// 购买商品
		public EditText et_weight_text;// 购买重量
		public EditText et_list_goods_remark;
	}

}
