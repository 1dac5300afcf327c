/*
 * Shows goods as grid cells with vendor, name, spec, minimum order, bulk and pack prices, a
 * promotion badge and an add-to-cart button. Each button click goes to addShopping. When the user
 * is logged in, addShopping adds the goods to the cart; otherwise it opens a login dialog. The
 * constructor's text view, url, query value and two layouts are kept only to pass on. The text
 * view goes to the cart call and the dialog. The rest go to the dialog, together with the goods
 * list and this adapter.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import framework.utils.ImageHelperUtils;

import java.util.List;

public class GeneralGridAdapter extends BaseAdapter {
	private TextView _tv;
	Context _context;
	List<GeneralValue> _glgalue;
	public static String TAG = "GeneralListAdapter";
	private String _url;
	private CgenarelQueryValue _request1;
	private FrameLayout _ly1;
	private LinearLayout _ly2;
	
	public GeneralGridAdapter(Context context, List<GeneralValue> arrggv, TextView tv, String url, CgenarelQueryValue request1
			, FrameLayout ly1, LinearLayout ly2) {
		_context = context;
		_glgalue = arrggv;
		_tv = tv;
		_url = url;
		_request1 = request1;
		_ly1 = ly1;
		_ly2 = ly2;
	}

	@Override
	public int getCount() {
		return _glgalue == null ? 0 : _glgalue.size();
	}

	@Override
	public Object getItem(int position) {
		return _glgalue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItemView temp = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_genarel_two, null);
			temp = new ContactItemView();
			temp.img_goods = (CustomView) convertView
					.findViewById(R.id.item_frm_general_two_imageview_img);
			temp.img_isprom = (ImageView) convertView
					.findViewById(R.id.item_frm_general_two_fav_icon);
			temp.txt_venderName = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt1);
			temp.txt_goodsName = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt2);
			temp.txt_packSpec = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt4);
			temp.txt_minOrderQty = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt6);
			temp.txt_bulkPrice = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt3);
			temp.txt_packPrice = (TextView) convertView
					.findViewById(R.id.item_frm_general_two_textview_txt5);
			temp.but_shopping = (Button) convertView
					.findViewById(R.id.item_frm_general_two_button_bt);
			convertView.setTag(temp);
		} else {
			temp = (ContactItemView) convertView.getTag();
		}

		GeneralValue gv = _glgalue.get(position);
		if (gv != null) {
			String picUrl = FileServiceUtil.getImgUrl(gv.getPicUrl(), null, 0);
			// The picture path is turned into a URL by FileServiceUtil and given to
			// ImageHelperUtils, with -1 for the other three arguments.
			ImageHelperUtils.getImageLoaderView(temp.img_goods, picUrl, -1, -1, -1);
			temp.txt_venderName.setText(gv.getVenderName());
			temp.txt_goodsName.setText(gv.getGoodsName());
			temp.txt_packSpec.setText("规格: " + gv.getSpec());

			// A minimum quantity of 0 hides the label. Otherwise the quantity and bulk unit are
			// joined: 10 and "kg" give "10kg起批".
			if (gv.getMinOrderQty() == 0) {
				temp.txt_minOrderQty.setVisibility(View.GONE);
			} else {
				temp.txt_minOrderQty.setVisibility(View.VISIBLE);
				temp.txt_minOrderQty.setText(gv.getMinOrderQty() + ""
						+ gv.getBulkUnit() + "起批");
			}

			// A price whose CodeUtil.DF text equals "0.00" leaves the label blank. Any other price
			// is shown unformatted with its unit: 12.5 per "kg" gives "散价: ¥12.5/kg". The pack
			// price below follows the same rule.
			if (CodeUtil.DF.format((gv.getBulkPrice())).equalsIgnoreCase(
					"0.00")) {
				temp.txt_bulkPrice.setText("");
			} else {
				temp.txt_bulkPrice.setText("散价: ¥" + gv.getBulkPrice() + "/"
						+ gv.getBulkUnit());
			}

			if (CodeUtil.DF.format(gv.getPackPrice()).equalsIgnoreCase("0.00")) {
				temp.txt_packPrice.setText("");
			} else {
				temp.txt_packPrice.setText("件价: ¥" + gv.getPackPrice() + "/"
						+ gv.getPackUnit());
			}
			// The button carries the goods id as its tag. The click handler reads its ids from gv
			// directly.
			temp.but_shopping.setTag(gv.getGoodsId());
			// Only promotion value 3 shows the badge; every other value hides it.
			if (gv.getIsprom() == 3) {
				temp.img_isprom.setVisibility(View.VISIBLE);
			} else {
				temp.img_isprom.setVisibility(View.GONE);
			}
			// Button visibility is set only for a logged-in user: shown when isIsco is true,
			// hidden otherwise. When logged out, the button keeps the visibility the inflated or
			// recycled cell already had.
			if (LoginUtil.CheckLogin()) {
				if (gv.isIsco()) {
					temp.but_shopping.setVisibility(View.VISIBLE);
				} else {
					temp.but_shopping.setVisibility(View.GONE);
				}
			}

			// Each bind replaces the listener, so a recycled button acts on the goods at its
			// current position. The listener captures gv, which must stay effectively final.
			temp.but_shopping.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addShopping(gv.getVenderId(), gv.getGoodsId(), _tv);
				}
			});
		}
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	/**
	 * Both branches cast the context to HomeActivity, so the adapter must be built with one or
	 * this throws ClassCastException.
	 */
	public void addShopping(int venderId, int goodsId, TextView tv) {
		if (LoginUtil.CheckLogin()) {
			AddShoppingCartUtil.AddShopping(venderId, goodsId, 0, 0,"",
					(HomeActivity) _context, tv, null);
		} else {
			// Sets up the login dialog: direction 4, title 系统登录 (system login),
			// PORTIONS_HALF_MORE, empty content and type 1. BaseDialog then gets the adapter's
			// stored values and this adapter.
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";

			dlgparam.portions = DialogParam.PORTIONS_HALF_MORE;
			dlgparam.txt_content = "";
			dlgparam.type = 1;
			BaseDialog loginDlg = new BaseDialog((HomeActivity) _context,
					R.style.DialogFilter, true, dlgparam,tv,_url, _request1, _glgalue, _ly1, _ly2, null, this);
			loginDlg.show();
		}
	}

	class ContactItemView {
		public CustomView img_goods;
		public ImageView img_isprom;
		public TextView txt_goodsName;
		public TextView txt_bulkPrice;
		public TextView txt_packSpec;
		public TextView txt_minOrderQty;
		public TextView txt_packPrice;
		public TextView txt_venderName;
		public TextView txt_hotsales;
		public Button but_shopping;
	}
}
