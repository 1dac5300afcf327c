/*
 * Binds hot-goods rows from item_frm_hotgoods_one, showing vendor, monthly sales, name, spec,
 * minimum order and bulk and pack prices, plus a promotion icon and a cart button. A cart click
 * goes to addShopping. When logged in, that adds the goods through AddShoppingCartUtil. Otherwise
 * it opens a login BaseDialog that carries the cart-count view, URL, query, list, both layouts and
 * this adapter.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.HotGoodValues;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
	public static int _showtype = 1;
	public static String TAG = "HotGoodsAdapter";
	Context _context;
	List<HotGoodValues> _hgalue;
	/**
	 * This field and the four below are kept only to forward them to the login dialog.
	 */
	private TextView _tv;
	private String _url;
	private CgenarelQueryValue _request1;
	private FrameLayout _ly1;
	private LinearLayout _ly2;

	public HotGoodsAdapter(Context context, List<HotGoodValues> arrHgv,
			TextView tv_cartqty, String url, CgenarelQueryValue request1,
			FrameLayout ly1, LinearLayout ly2) {
		this._context = context;
		this._hgalue = arrHgv;
		this._tv = tv_cartqty;
		this._url = url;
		this._request1 = request1;
		this._ly1 = ly1;
		this._ly2 = ly2;
	}

	@Override
	public int getCount() {
		return _hgalue == null ? 0 : _hgalue.size();
	}

	@Override
	public Object getItem(int position) {
		return _hgalue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView model_item = null;
		// View-holder reuse: child views are found once and cached in the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_hotgoods_one, null);
			model_item = new ContactItemView();

			model_item.img_goods = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_img_left);
			model_item.img_isIsprom = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_fav_icon);
			model_item.txt_venderName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt0);

			model_item.txt_hotsales = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_rtxt);

			model_item.txt_goodsName = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt1);

			model_item.txt_packSpec = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt2);

			model_item.txt_minOrderQty = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt5);

			model_item.txt_bulkPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt3);

			model_item.txt_packPrice = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_one_mid_txt4);

			model_item.but_shopping = (Button) convertView
					.findViewById(R.id.item_frm_hotgoods_one_btn_shopping);

			convertView.setTag(model_item);
		} else {
			model_item = (ContactItemView) convertView.getTag();
		}

		final HotGoodValues hgv = _hgalue.get(position);
		if (hgv != null) {
			model_item.txt_venderName.setText(hgv.getVenderName());
			// A zero sale count blanks the label. For example, 120 with pack unit 箱 reads 月销120箱.
			if (hgv.getSaleQty() == 0) {
				model_item.txt_hotsales.setText("");
			} else {
				model_item.txt_hotsales.setText("月销" + hgv.getSaleQty()
						+ hgv.getPackUnit());
			}

			model_item.txt_goodsName.setText(hgv.getGoodsName());
			model_item.txt_packSpec.setText("规格: " + hgv.getSpec());
			// A minimum order of 0 hides the label. For example, 5 with bulk unit kg reads 5kg起批.
			if (hgv.getMinOrderQty() == 0) {
				model_item.txt_minOrderQty.setVisibility(View.GONE);
			} else {
				model_item.txt_minOrderQty.setVisibility(View.VISIBLE);
				String baseUnit = hgv.getBulkUnit();
				model_item.txt_minOrderQty.setText(String.valueOf(hgv
						.getMinOrderQty())
						+ baseUnit
						+ "起批");
			}

			// Only the exact string "0.00" blanks a price, so values like "0" or "0.0" are still
			// shown. getBulkPrice and getPackPrice must be non-null.
			if (hgv.getBulkPrice().equalsIgnoreCase("0.00")) {
				model_item.txt_bulkPrice.setText("");
			} else {
				model_item.txt_bulkPrice.setText("散价: ¥" + hgv.getBulkPrice()
						+ "/" + hgv.getBulkUnit());
			}
			if (hgv.getPackPrice().equalsIgnoreCase("0.00")) {
				model_item.txt_packPrice.setText("");
			} else {
				model_item.txt_packPrice.setText("件价: ¥" + hgv.getPackPrice()
						+ "/" + hgv.getPackUnit());
			}
			// Tags the button with the goods id.
			model_item.but_shopping.setTag(hgv.getGoodsId());
			if (hgv.isIsprom()) {
				model_item.img_isIsprom.setVisibility(View.VISIBLE);
			} else {
				model_item.img_isIsprom.setVisibility(View.GONE);
			}
			// Button visibility is only adjusted when logged in, depending on isIsco. When logged
			// out, it keeps its layout or recycled visibility, so the button can still lead to the
			// login dialog.
			if (LoginUtil.CheckLogin()) {
				if (hgv.isIsco()) {
					model_item.but_shopping.setVisibility(View.VISIBLE);
				} else {
					model_item.but_shopping.setVisibility(View.GONE);
				}
			}
			// The listener captures this row's hgv, so the click uses the goods bound at the time.
			model_item.but_shopping.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addShopping(hgv.getVenderId(), hgv.getGoodsId(), _tv);
				}
			});
		}

		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	class ContactItemView {
		public ImageView img_goods;
		public ImageView img_isIsprom;
		public TextView txt_venderName;
		public TextView txt_hotsales;
		public TextView txt_goodsName;
		public TextView txt_packSpec;
		public TextView txt_minOrderQty;
		public TextView txt_bulkPrice;
		public TextView txt_packPrice;
		public Button but_shopping;
	}

	/**
	 * 判断登陆，加购物车
	 */
	public void addShopping(int venderId, int goodsId, final TextView tv) {
		// Login is checked again at click time, since it may have changed after the row was bound.
		if (LoginUtil.CheckLogin()) {
			// Passes the host HomeActivity and the cart-count TextView along with the vender and
			// goods ids.
			AddShoppingCartUtil.AddShopping(venderId, goodsId, 0, 0.0, "",
					(HomeActivity) _context, tv, null);
		} else {
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";
			dlgparam.portions = DialogParam.PORTIONS_HALF_MORE;
			dlgparam.txt_content = "";
			dlgparam.type = 1;
			// This adapter goes in the first adapter slot and null in the second.
			// HotGoodsAdapterTwo fills them the other way round.
			BaseDialog loginDlg = new BaseDialog((HomeActivity) _context,
					R.style.DialogFilter, true, dlgparam, _tv, _url, _request1,
					_hgalue, _ly1, _ly2, this, null);
			loginDlg.show();

		}
	}
}
