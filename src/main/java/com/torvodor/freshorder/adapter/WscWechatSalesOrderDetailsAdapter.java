/*
 * Binds a list of MicOrderDetailsGoodsDTO goods lines to ListView rows showing name, formatted pay
 * value, spec, rebate, promotional price, quantity, unit and a picture. getView follows the
 * view-holder pattern: it inflates the row only when no recycled view is offered and caches its
 * nine views in a ContactItemView tag. The _salesType fixed at construction decides, for each row,
 * whether the rebate block is visible.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.micromall.proto.wsc.order.response.QueryMicOrderDetailsResponse.MicOrderDetailsGoodsDTO;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;

import framework.utils.ImageHelperUtils;

import java.util.List;

public class WscWechatSalesOrderDetailsAdapter extends BaseAdapter {
	private final String TAG = WscWechatSalesOrderDetailsAdapter.class
			.getSimpleName();
	private Context _context;
	private List<MicOrderDetailsGoodsDTO> _list_wwodb;
	private int _salesType;

	/**
	 * Keeps the list reference as given; getCount and getItem index it without a null check, so it
	 * must be non-null.
	 */
	public WscWechatSalesOrderDetailsAdapter(Context context,
			List<MicOrderDetailsGoodsDTO> list_wwodb, int salesType) {
		this._context = context;
		this._list_wwodb = list_wwodb;
		this._salesType = salesType;

	}

	@Override
	public int getCount() {
		return _list_wwodb.size();
	}

	@Override
	public Object getItem(int position) {
		return _list_wwodb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ContactItemView cv;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.wsc_item_wechatsalesdetails, null);
			cv = new ContactItemView();
			cv.text_goodsName = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_goodsName);
			cv.text_payValue = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_payValue);
			cv.text_bulkSpec = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_bulkSpec);
			cv.Text_rebateValue = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_rebateValue);
			cv.text_promPrice = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_promPrice);
			cv.text_bulkQty = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_bulkQty);
			cv.Text_bulkUnit = (TextView) convertView
					.findViewById(R.id.item_wechatsalesdetails_text_bulkUnit);
			cv.image_goods = (CustomView) convertView
					.findViewById(R.id.item_wechatpackgoods_image_goods);
			cv.frmlayout_rebateValue= (FrameLayout) convertView
					.findViewById(R.id.item_wechatsalesdetails_frmlayout_value);
			convertView.setTag(cv);
		} else {
			cv = (ContactItemView) convertView.getTag();
		}

		// A null DTO leaves the recycled row's previous content in place.
		MicOrderDetailsGoodsDTO wwdb = _list_wwodb.get(position);

		if (wwdb != null) {
			cv.text_goodsName.setText(wwdb.getGoodsName());
			cv.text_payValue.setText("¥"
					+ CodeUtil.formatNum(wwdb.getPayValue()));
			cv.text_bulkSpec.setText(wwdb.getBulkSpec());
			// Money values pass through CodeUtil.formatNum, while quantity uses String.valueOf, so
			// a bulk quantity of 2 shows as "2".
			cv.Text_rebateValue.setText("返利¥"
					+ CodeUtil.formatNum(wwdb.getRebateValue()));
			cv.text_promPrice.setText(CodeUtil.formatNum(wwdb.getPromPrice()));
			cv.text_bulkQty.setText(String.valueOf(wwdb.getBulkQty()));
			cv.Text_bulkUnit.setText(wwdb.getBulkUnit());
			// salesType 1 shows the rebate block and 2 makes it INVISIBLE, which keeps its space
			// in the layout unlike GONE. Any other value leaves the block as the recycled row had
			// it.
			if (_salesType == 1) {
				cv.frmlayout_rebateValue.setVisibility(View.VISIBLE);
			} else if (_salesType == 2) {
				cv.frmlayout_rebateValue.setVisibility(View.INVISIBLE);
			}

			// Here a size string is passed where the other adapters pass null, so this image
			// address differs from theirs.
			String picUrl=FileServiceUtil.getImgUrl(wwdb.getPicUrl(), "450x450", 0);
			ImageHelperUtils.getImageLoaderView( cv.image_goods, picUrl, -1, -1, -1);
		}

		return convertView;
	}

	class ContactItemView {

		public TextView text_goodsName;// 名称
		public TextView text_payValue;// 实收
		public TextView text_bulkSpec;// 规格
		public TextView Text_rebateValue;// 返利
		public TextView text_promPrice;// 价格
		public TextView text_bulkQty;// 数量
		public TextView Text_bulkUnit;// 单位
		public CustomView image_goods;// 商品图片
		public FrameLayout frmlayout_rebateValue;// 返利layout

	}
}
