/*
 * Fills each row of a goods list with one GeneralValue's picture, vendor, name, spec, minimum
 * order, bulk and pack prices and a promotion icon, and wires a cart button to it. Rows reuse
 * their inflated layout through a ContactItemView holder kept in the view's tag. A cart tap goes
 * to addShopping. When the user is logged in, it adds the goods at once. Otherwise it opens a
 * login dialog and hands it this adapter with the list, URL, request and layouts given to the
 * constructor. Inflation and both cart paths use HomeActivity.getInstance_2() rather than the
 * constructor's Context.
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
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import framework.utils.ImageHelperUtils;

import java.util.List;

public class GeneralListAdapter extends BaseAdapter{
	public static String TAG = GeneralListAdapter.class.getSimpleName();
	List<GeneralValue> _goodsList;
	/**
	 * Passed on to every cart call and to the login dialog; this adapter never writes to it.
	 */
	private TextView _tv;
	
	/**
	 * _url, _request and the two layouts are used here only to be passed to the login dialog in
	 * addShopping.
	 */
	private String _url;
	private CgenarelQueryValue _request;
	private FrameLayout _frameLayout;
	private LinearLayout _linearLayout;
	
	public GeneralListAdapter(Context context, List<GeneralValue> goodsList, TextView tv, String url, CgenarelQueryValue request, FrameLayout frameLayout, LinearLayout linearLayout){
		this._goodsList = goodsList;
		this._tv = tv;
		
		this._url = url;
		this._request = request;
		this._frameLayout = frameLayout;
		this._linearLayout = linearLayout;
	}
	
	@Override
	public int getCount() {
		// A null list reports no rows instead of failing.
		return _goodsList == null ? 0 : _goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return _goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactItemView plementView;
		// Inflation and the child-view lookups happen only for a new row. A recycled row gets the
		// same holder back from its tag, so each field below must be set again on every call or it
		// keeps the previous goods' value.
		if(convertView == null){
			convertView = LayoutInflater.from(HomeActivity.getInstance_2()).inflate(R.layout.item_frm_genarel_one, null);
			plementView = new ContactItemView();
			
			plementView.img_goods = (CustomView)convertView.findViewById(R.id.item_frm_genarel_one_img_left);//商品图片
			plementView.img_isprom = (ImageView)convertView.findViewById(R.id.item_frm_genarel_one_fav_icon);//(促)商品标识
			plementView.txt_venderName = (TextView)convertView.findViewById(R.id.item_frm_genarel_one_mid_txt0);//商家名称
			plementView.txt_goodsName = (TextView)convertView.findViewById(R.id.item_frm_genarel_one_mid_txt1);//商品名称
			plementView.txt_packSpec = (TextView)convertView.findViewById(R.id.item_frm_genarel_one_mid_txt2);//商品规格
			plementView.txt_minOrderQty = (TextView)convertView.findViewById(R.id.item_frm_genarel_rtxt);//起批量
			
			plementView.txt_bulkPrice = (TextView)convertView.findViewById(R.id.item_frm_genarel_one_mid_txt3);//散价
			plementView.txt_packPrice = (TextView)convertView.findViewById(R.id.item_frm_genarel_one_mid_txt4);//件价
			
			plementView.but_shopping = (Button)convertView.findViewById(R.id.item_frm_genarel_one_btn_shopping);//购物车按钮
			
			convertView.setTag(plementView);
		}else{
			plementView = (ContactItemView)convertView.getTag();
		}
		
		final GeneralValue gv = _goodsList.get(position);
		if(gv != null){
			String picUrl = FileServiceUtil.getImgUrl(gv.getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView(plementView.img_goods, picUrl, -1, -1, -1);
			
			plementView.txt_venderName.setText(gv.getVenderName());	//商家名称
			plementView.txt_goodsName.setText(gv.getGoodsName());	//商品名称
			plementView.txt_packSpec.setText("规格: " + gv.getSpec());//规格
			
			// A minimum order of 0 hides the label; otherwise the quantity and bulk unit are
			// joined, e.g. 5 and "kg" give "5kg起批".
			if(gv.getMinOrderQty() == 0) {
				plementView.txt_minOrderQty.setVisibility(View.GONE);		
			} else {
				plementView.txt_minOrderQty.setVisibility(View.VISIBLE);
				plementView.txt_minOrderQty.setText(String.valueOf(gv.getMinOrderQty()) + gv.getBulkUnit() + "起批");
			}
			
			// A price whose DF form is "0.00" blanks the text instead of showing a zero price;
			// otherwise the raw price, not its DF form, is printed with its unit.
			if(CodeUtil.DF.format(gv.getBulkPrice()).equalsIgnoreCase("0.00")) {
        		plementView.txt_bulkPrice.setText("");
        	} else {
        		plementView.txt_bulkPrice.setText("散价: ¥" + gv.getBulkPrice() + "/" + gv.getBulkUnit());
        	}
			
			if(CodeUtil.DF.format(gv.getPackPrice()).equalsIgnoreCase("0.00")) {
        		plementView.txt_packPrice.setText("");
        	} else {
        		plementView.txt_packPrice.setText("件价: ¥" + gv.getPackPrice() + "/" + gv.getPackUnit());
        	}
			
			// The goods id is kept on the button as a tag; the click handler below reads the
			// captured item instead.
			plementView.but_shopping.setTag(gv.getGoodsId());
			
			// Only an isprom value of 3 shows the promotion icon.
			if(gv.getIsprom() == 3) {
        		plementView.img_isprom.setVisibility(View.VISIBLE);
        	} else {
        		plementView.img_isprom.setVisibility(View.GONE);
        	}
			
			if(LoginUtil.CheckLogin()){//已登录
				if(gv.isIsco()){
					plementView.but_shopping.setVisibility(View.VISIBLE);
				}else{
					plementView.but_shopping.setVisibility(View.GONE);
				}
			}
			
			//购物车
			plementView.but_shopping.setOnClickListener(new View.OnClickListener() {
				
				// A new listener is set on each bind and captures this row's gv, so a recycled
				// button adds the goods it currently shows.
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
	 * Logged in, the goods go straight to AddShoppingCartUtil with fixed 0, 0.0, empty-string and
	 * null arguments. Logged out, a login dialog covering more than half the screen is shown and
	 * given this adapter with its list, TextView, URL, request and layouts, and no cart call is
	 * made.
	 */
	public void addShopping(int venderId, int goodsId, TextView tv){
		if(LoginUtil.CheckLogin()){
			AddShoppingCartUtil.AddShopping(venderId, goodsId, 0, 0.0, "", HomeActivity.getInstance_2(), tv, null);
		}else{
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";
			dlgparam.portions = DialogParam.PORTIONS_HALF_MORE;//浮动式 二分之一以上
			dlgparam.txt_content = "";
			dlgparam.type = 1;						//加载登录界面
			BaseDialog loginDlg = new BaseDialog(HomeActivity.getInstance_2(), R.style.DialogFilter, true, dlgparam, tv, _url, _request, _goodsList, _frameLayout, _linearLayout, this, null);
			loginDlg.show();
		}
	}
	
	class ContactItemView{
		public CustomView img_goods;
		public ImageView img_isprom;
		public TextView txt_venderName;
		public TextView txt_goodsName;
		public TextView txt_hotsales;
		public TextView txt_packSpec;
		public TextView txt_minOrderQty;
		
		public TextView txt_bulkPrice;
		public TextView txt_packPrice;
		
		public Button but_shopping;
	}

}
