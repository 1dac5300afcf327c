/*
 * Binds frequently ordered goods (GeneralValue) to rows where the user types a count, a weight and
 * a remark, then adds the item to the shopping cart. getView fills the name, the price, a
 * promotion tag and a price-change badge that opens PriceTrendAct, and sends a tap on the row to
 * GoodDetailsAct. OnClickAddCart reads the row's inputs when the button is pressed, calls
 * AddShoppingCartUtil, clears the inputs and refreshes the cart count in the TextView given to the
 * constructor. selectIndex is only stored and read back through its accessors.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fpf.util.EditTextInputUtil;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.GoodDetailsAct;
import com.torvodor.freshorder.fragment.PriceTrendAct;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.OnClickToPriceTrend;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.GeneralValue;
import com.torvodor.yoop.zdb.common.model.ParamValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenOrderGoodsAdapter extends BaseAdapter {
	private static final String TAG = OftenOrderGoodsAdapter.class.getName();
	private int selectIndex = 0;
	private Context context;
	/**
	 * Cart-count view, passed to AddShoppingCartUtil and GetCartCountUtil after each add.
	 */
	private TextView _tv;
	private List<GeneralValue> goodsList;

	public void onItemSelect(View view, int position){
		selectIndex = position;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public OftenOrderGoodsAdapter(Context context,
			List<GeneralValue> goodsList, TextView tv) {
		this.context = context;
		this.goodsList = goodsList;
		_tv = tv;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.frm_often_goods_item, null);
			vh = new ViewHolder();
			vh.tv_goods_type = (TextView) convertView.findViewById(R.id.tv_often_goods_type);
			vh.tv_goods_name=(TextView) convertView.findViewById(R.id.tv_often_goods_name);
			vh.tv_goods_price=(TextView) convertView.findViewById(R.id.tv_often_goods_price);
			vh.tv_price_down = (TextView)convertView.findViewById(R.id.tv_often_price_down);
			vh.tv_price_up = (TextView)convertView.findViewById(R.id.tv_often_price_up);
			vh.et_goods_amount = (EditText) convertView.findViewById(R.id.et_often_goods_amount);
			vh.et_goods_weight=(EditText) convertView.findViewById(R.id.et_often_goods_weight);
			vh.btn_add_shop_cart=(Button) convertView.findViewById(R.id.btn_often_add_shopcart);
			vh.tv_often_pack_spec = (TextView) convertView.findViewById(R.id.tv_often_pack_spec);
			vh.tv_often_bulk_spec = (TextView) convertView.findViewById(R.id.tv_often_bulk_spec);
			vh.et_often_goods_remark = (EditText)convertView.findViewById(R.id.et_often_goods_remark);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}

		final GeneralValue goodsValue = goodsList.get(position);
		// A null item returns the row without binding anything.
		if(goodsValue == null){
			return convertView;
		}

		// Inputs typed for another item are cleared when the row is bound to a new item.
		if (vh.et_goods_amount.getTag() != goodsValue) {
			// The tag holds the bound GeneralValue and is compared by reference: rebinding the
			// same object keeps the typed values, and any other object clears them.
			vh.et_goods_amount.setTag(goodsValue);
			vh.et_goods_amount.setText("");
			vh.et_goods_weight.setText("");
			vh.et_often_goods_remark.setText("");
		}

		String spec = goodsValue.getSpec();
		// The spec is appended in parentheses only when it is non-empty; for example, name Apple
		// with spec 5kg shows Apple(5kg).
		if (spec != null && spec.length() > 0 && !"".equals(spec)) {
			vh.tv_goods_name.setText(goodsValue.getGoodsName() + "("+ spec +")");
		} else {
			vh.tv_goods_name.setText(goodsValue.getGoodsName());
		}

		Double price = goodsValue.getBulkPrice();
		// A null or zero bulk price shows 待定 instead of a formatted price per bulk unit.
		if (price != null && price != 0.0) {
			vh.tv_goods_price.setText("价格: ¥"+ CodeUtil.DF.format((goodsValue.getBulkPrice())) + "/" + goodsValue.getBulkUnit());
		} else {
			vh.tv_goods_price.setText("价格: 待定");
		}

		// isprom 3 shows the promotion tag and 4 the new-item tag; any other value hides it.
		if ((goodsValue.getIsprom() == 3)) {
			vh.tv_goods_type.setVisibility(View.VISIBLE);
			vh.tv_goods_type.setText("(促销)");
		} else if (goodsValue.getIsprom() == 4) {
			vh.tv_goods_type.setVisibility(View.VISIBLE);
			vh.tv_goods_type.setText("(新品)");
		}  else {
			vh.tv_goods_type.setVisibility(View.GONE);
		}
		
		// A missing last or current price counts as 0 in the comparison below.
		double lastPrice = 0;
		if (goodsValue.getLastBulkPrice() != null) {
			lastPrice = goodsValue.getLastBulkPrice();
		}
		double curPrice = 0;
		if (goodsValue.getBulkPrice() != null) {
			curPrice = goodsValue.getBulkPrice();
		}
		
		// It is built on each bind and captured by the badge listeners, so PriceTrendAct receives
		// this item's goods id, vendor id and bulk price.
		ParamValue pv = new ParamValue();
		pv.setGoodsId(goodsValue.getGoodsId());
		pv.setEid(goodsValue.getVenderId());
		pv.setBulkPrice(goodsValue.getBulkPrice());
		
		// 显示降价 or 上涨 标识
		if (lastPrice != 0 && (lastPrice != curPrice)) {
			if (lastPrice > curPrice) {
				vh.tv_price_up.setVisibility(View.GONE);
				vh.tv_price_down.setVisibility(View.VISIBLE);
			
				vh.tv_price_down.setOnClickListener(new OnClickToPriceTrend(context, PriceTrendAct.class, pv));
			} else if (lastPrice < curPrice) {
					vh.tv_price_up.setVisibility(View.VISIBLE);
					vh.tv_price_down.setVisibility(View.GONE);
				
				vh.tv_price_up.setOnClickListener(new OnClickToPriceTrend(context, PriceTrendAct.class, pv));
			}
		} else {
			vh.tv_price_up.setVisibility(View.GONE);
			vh.tv_price_down.setVisibility(View.GONE);
		}

		vh.tv_often_pack_spec.setText(goodsValue.getPackUnit());
		
		// 添加重量不能超过两位小数
		final EditText et_goods_weight = (EditText) convertView.findViewById(R.id.et_often_goods_weight);
		vh.et_goods_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditTextInputUtil.setEditTextAccuracy(et_goods_weight, s, 2);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().substring(0).equals(".")) {}

			}
		});

		vh.tv_often_bulk_spec.setText(goodsValue.getBulkUnit());
		
		// When the setOrder preference is true the button reads 预订; otherwise its text is left
		// unchanged here.
		if(PreferManagerUtil.getPreferBool("setOrder", false)){
			vh.btn_add_shop_cart.setText("预订");
		}

		// A fresh listener on each bind ties the button to this row's holder and its current item.
		vh.btn_add_shop_cart.setOnClickListener(new OnClickAddCart(vh, goodsValue));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The details screen receives a single JSON string under the bundle key data,
				// built from this map with the vendor and goods ids as strings.
				Map<String, String> param = new HashMap<String, String>();
				param.put("_stateCode", "OftenOrderGoodsAct");
				param.put("venderId", String.valueOf(goodsValue.getVenderId()));
				param.put("goodsId", String.valueOf(goodsValue.getGoodsId()));
				Intent intent = new Intent();
				intent.setClass(context, GoodDetailsAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("data", JsonUtil.javaBeanToJson(param));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_goods_type;
		TextView tv_goods_name;
		TextView tv_goods_price;
		TextView tv_price_up;
		TextView tv_price_down;
		EditText et_goods_amount;
		EditText et_goods_weight;
		Button btn_add_shop_cart;
		TextView tv_goods_total_price;
		TextView tv_often_pack_spec;
		TextView tv_often_bulk_spec;
		EditText et_often_goods_remark;
	}

	private class OnClickAddCart implements View.OnClickListener {
		private ViewHolder vh;
		private GeneralValue goodsValue;

		protected OnClickAddCart(ViewHolder vh, GeneralValue goodsValue) {
			this.vh=vh;
			this.goodsValue=goodsValue;

		}

		@Override
		public void onClick(View v) {
			// The inputs are read at click time rather than bind time, so the most recently typed
			// values are used.
			String amount=vh.et_goods_amount.getText().toString().trim();
			String weight=vh.et_goods_weight.getText().toString().trim();
			String note = vh.et_often_goods_remark.getText().toString().trim();

			// If both fields are filled, both are sent; if only one is filled, 0 is sent for the
			// other; if neither is, a toast is shown and the method returns before the fields are
			// cleared. Integer.valueOf throws NumberFormatException on text that is not a whole
			// number, such as 1.5.
			if((amount!=null&&amount.length()>0&&!amount.equals(""))&&(weight!=null&&weight.length()>0&&!weight.equals(""))){
				AddShoppingCartUtil.AddShopping(goodsValue.getVenderId(),goodsValue.getGoodsId(), Integer.valueOf(amount), Double.valueOf(weight), note, context, _tv, null);
			}else if ((amount==null||amount.length()<=0||amount.equals(""))&&(weight!=null&&weight.length()>0&&!weight.equals(""))) {
				AddShoppingCartUtil.AddShopping(goodsValue.getVenderId(),goodsValue.getGoodsId(), 0, Double.valueOf(weight), note, context, _tv, null);
			}else if ((weight==null||weight.length()<=0||weight.equals(""))&&(amount!=null&&amount.length()>0&&!amount.equals(""))) {
				AddShoppingCartUtil.AddShopping(goodsValue.getVenderId(),goodsValue.getGoodsId(), Integer.valueOf(amount), 0.0, note, context, _tv, null);
			}else {
				Toast.makeText(context, "请输入商品数量或重量", Toast.LENGTH_SHORT).show();
				return;
			}
			// The inputs are cleared once the add call returns, so the next add starts empty.
			vh.et_goods_amount.setText("");
			vh.et_goods_weight.setText("");
			vh.et_often_goods_remark.setText("");

			try {
				// The count is refreshed only for a logged-in user; any exception from the check
				// or the refresh is logged and swallowed, so the click still completes.
				if(LoginUtil.CheckLogin()){
					GetCartCountUtil.getCartCount(context, _tv, 2);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e, "获取购物车商品数量异常");
			}
		}
	}
	
}
