/*
 * Binds hot-goods rows from the item_frm_hotgoods_two layout, using the ContactItemView2 holder.
 * It shows vendor, monthly sales, name, spec, minimum order and bulk and pack prices, plus a
 * promotion icon and a cart button. A cart click goes to addShopping. When logged in, that adds
 * the goods through AddShoppingCartUtil. When logged out, it opens a login BaseDialog with the
 * cart-count view, URL, query, list, both layouts and this adapter in the dialog's second adapter
 * slot.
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

public class HotGoodsAdapterTwo extends BaseAdapter {
	public static String TAG = "HotGoodsAdapterTwo";
	Context _context;
	List<HotGoodValues> _hgalue;
	/**
	 * This field and the four below are stored only to hand them to the login dialog.
	 */
	private TextView _tv;
	private String _url;
	private CgenarelQueryValue _request1;
	private FrameLayout _ly1;
	private LinearLayout _ly2;

	public HotGoodsAdapterTwo(Context context, List<HotGoodValues> arrHgv,
			TextView tv, String url, CgenarelQueryValue request1,
			FrameLayout ly1, LinearLayout ly2) {
		this._context = context;
		this._hgalue = arrHgv;
		this._tv = tv;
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
		ContactItemView2 model_item = null;
		// Child views are looked up once per inflated row and cached in ContactItemView2 through
		// the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_hotgoods_two, null);
			model_item = new ContactItemView2();

			model_item.img_goods2 = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_imageview_img);
			model_item.img_isIsprom2 = (ImageView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_fav_icon);
			model_item.txt_venderName2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt1);

			model_item.txt_hotsales2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_rtxt);

			model_item.txt_goodsName2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt2);

			model_item.txt_packSpec2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt4);

			model_item.txt_minOrderQty2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt6);

			model_item.txt_bulkPrice2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt3);

			model_item.txt_packPrice2 = (TextView) convertView
					.findViewById(R.id.item_frm_hotgoods_two_textview_txt5);

			model_item.but_shopping2 = (Button) convertView
					.findViewById(R.id.item_frm_hotgoods_two_button_bt);

			convertView.setTag(model_item);
		} else {
			model_item = (ContactItemView2) convertView.getTag();
		}

		final HotGoodValues hgv = _hgalue.get(position);
		if (hgv != null) {
			model_item.txt_venderName2.setText(hgv.getVenderName());
			// A zero sale count leaves the sales label empty. Otherwise it is the count followed
			// by the pack unit, e.g. 30 and 箱 give 月销30箱.
			if (hgv.getSaleQty() == 0) {
				model_item.txt_hotsales2.setText("");
			} else {
				model_item.txt_hotsales2.setText("月销" + hgv.getSaleQty()
						+ hgv.getPackUnit());
			}

			model_item.txt_goodsName2.setText(hgv.getGoodsName());
			model_item.txt_packSpec2.setText("规格: " + hgv.getSpec());
			// A zero minimum order hides the label. Otherwise it joins quantity, bulk unit and 起批,
			// e.g. 10 and kg give 10kg起批.
			if (hgv.getMinOrderQty() == 0) {
				model_item.txt_minOrderQty2.setVisibility(View.GONE);
			} else {
				model_item.txt_minOrderQty2.setVisibility(View.VISIBLE);
				String baseUnit = hgv.getBulkUnit();
				model_item.txt_minOrderQty2.setText(String.valueOf(hgv
						.getMinOrderQty())
						+ baseUnit
						+ "起批");
			}

			// Comparison is against the literal "0.00", so other zero spellings still show a price
			// line. Both price getters must be non-null.
			if (hgv.getBulkPrice().equalsIgnoreCase("0.00")) {
				model_item.txt_bulkPrice2.setText("");
			} else {
				model_item.txt_bulkPrice2.setText("散价: ¥" + hgv.getBulkPrice()
						+ "/" + hgv.getBulkUnit());
			}
			if (hgv.getPackPrice().equalsIgnoreCase("0.00")) {
				model_item.txt_packPrice2.setText("");
			} else {
				model_item.txt_packPrice2.setText("件价: ¥" + hgv.getPackPrice()
						+ "/" + hgv.getPackUnit());
			}
			// Tags the button with the goods id.
			model_item.but_shopping2.setTag(hgv.getGoodsId());
			if (hgv.isIsprom()) {
				model_item.img_isIsprom2.setVisibility(View.VISIBLE);
			} else {
				model_item.img_isIsprom2.setVisibility(View.GONE);
			}
			// isIsco controls the cart button only for logged-in users. Otherwise the button keeps
			// its inflated or recycled visibility.
			if (LoginUtil.CheckLogin()) {
				if (hgv.isIsco()) {
					model_item.but_shopping2.setVisibility(View.VISIBLE);
				} else {
					model_item.but_shopping2.setVisibility(View.GONE);
				}
			}
			// hgv is final and captured, so each click adds the goods bound to this row.
			model_item.but_shopping2.setOnClickListener(new View.OnClickListener() {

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
	 * 判断登陆，加购物车
	 */
	public void addShopping(int venderId, int goodsId, final TextView tv) {
		// The login state is read at click time rather than reusing the check made during binding.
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
			// The context must be a HomeActivity for this cast. This adapter goes in the last
			// argument, with null in the slot that HotGoodsAdapter fills.
			BaseDialog loginDlg = new BaseDialog((HomeActivity) _context,
					R.style.DialogFilter, true, dlgparam, _tv, _url, _request1,
					_hgalue, _ly1, _ly2, null, this);
			loginDlg.show();

		}
	}

	/**
	 * Holder for one row's child views, filled once when the row is inflated.
	 */
	class ContactItemView2 {
		public ImageView img_goods2;
		public ImageView img_isIsprom2;
		public TextView txt_venderName2;
		public TextView txt_hotsales2;
		public TextView txt_goodsName2;
		public TextView txt_packSpec2;
		public TextView txt_minOrderQty2;
		public TextView txt_bulkPrice2;
		public TextView txt_packPrice2;
		public Button but_shopping2;
	}

}
