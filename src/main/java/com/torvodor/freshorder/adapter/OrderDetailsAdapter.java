/*
 * Feeds an order's goods lines to an Android list in one of two modes fixed at construction. With
 * showtype 1 each goods line gets its own recycled row showing name, bulk price, quantities,
 * service fee, remark and a picture loaded through xUtils BitmapUtils, and the amount is bulk
 * price times bulk quantity. With showtype 2 the adapter reports a single row built from the table
 * layout, and that row is filled with one inflated child line per goods item, each with its own
 * quantities and total. Any other showtype inflates the table layout but fills in no goods.
 * Holders kept in view tags limit findViewById to the first inflation of each row.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderDetailsBean;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {
	private final String TAG="OrderDetailAdapter";
	/**
	 * Image loader obtained from BitmapHelp; the constructor sets its loading and failure
	 * placeholders and bitmap format before any row is bound.
	 */
	private BitmapUtils bitmapUtils;
	private List<OrderDetailsBean> _alhoDetailsBean;
	private Context _context;
	/**
	 * 1 selects per-goods rows and 2 selects the single table row. It is set only in the
	 * constructor, so every recycled view matches the layout this adapter inflates.
	 */
	private int _showtype;

	public OrderDetailsAdapter(Context context, List<OrderDetailsBean> alhoDetailsBean,
			int showtype) {
		_context = context;
		_alhoDetailsBean = alhoDetailsBean;
		_showtype = showtype;
		bitmapUtils = BitmapHelp.getBitmapUtils(_context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_bg_220x220);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, halving
		// the memory of decoded pictures.
		bitmapUtils
				.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// In table mode the count is 1 whatever the list size. Otherwise it is the list size, or 0
		// for a null list.
		return _showtype == 2 ? 1 : (_alhoDetailsBean == null ? 0 : _alhoDetailsBean
				.size());
	}

	@Override
	public Object getItem(int postion) {
		// Indexes the list as given, so a position outside it throws IndexOutOfBoundsException.
		return _alhoDetailsBean.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView tag = null;
		ContactItemView_table tag_table = null;
		// A new row is inflated and gets its holder as tag. A recycled row reuses that holder, and
		// the cast to the mode's holder type holds because the mode never changes.
		if (convertView == null) {
			if(_showtype == 1) {
				convertView = LayoutInflater.from(_context).inflate(
						R.layout.item_frm_purchasingorder_list, null);
				tag = new ContactItemView();
				// 装载数据
				tag.item_frm_purchasingorder_layout_data = (LinearLayout) convertView
						.findViewById(R.id.item_frm_purchasingorder_layout_data);
				tag.image_ico = (ImageView) convertView
						.findViewById(R.id.item_frm_purchasingorder_fav_icon);
				tag.image_picName = (CustomView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_img);
				tag.small_image = (CustomView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_small_img);
				tag.txt_goodsName = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_name);
				tag.txt_spec=(TextView) convertView.findViewById(R.id.item_frm_purchasingorder_pur_spec);
				tag.txt_bulkPrice = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_bulkprice);
				tag.txt_packPrice = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_packprice);
				tag.txt_payValue = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_purvalue);
				tag.txt_goodsQty = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_qty);
				tag.txt_goodsWgt = (TextView) convertView
						.findViewById(R.id.item_frm_purchasingorder_pur_wgt);
				tag.ll_goods_qty = (LinearLayout) convertView
						.findViewById(R.id.item_ll_goods_amount);
				tag.ll_goods_wgt = (LinearLayout) convertView
						.findViewById(R.id.item_ll_goods_weight);
				tag.txt_goodsRemark = (TextView) convertView
						.findViewById(R.id.item_tv_goodRemark);
				tag.tv_purchasingorder_preferNote = (TextView) convertView.findViewById(R.id.tv_purchasingorder_preferNote);
				tag.tv_pur_fee=(TextView) convertView.findViewById(R.id.item_pur_fee);
				convertView.setTag(tag);

			}else{
				convertView = LayoutInflater.from(_context).inflate(
						R.layout.item_table, null);
				tag_table  = new ContactItemView_table();
				tag_table.item_table=(LinearLayout)convertView.findViewById(R.id.item_table);
				tag_table.item_table_head=(LinearLayout)convertView.findViewById(R.id.item_table_head);
				// Every new table row starts with its header hidden.
				tag_table.item_table_head.setVisibility(View.GONE);
				tag_table.lyt_goods=(LinearLayout)convertView.findViewById(R.id.item_table_lyt);
				tag_table.tv_venderName=(TextView)convertView.findViewById(R.id.item_table_vendername);
				tag_table.tv_num=(TextView)convertView.findViewById(R.id.item_table_vendernum);
				tag_table.tv_total=(TextView)convertView.findViewById(R.id.item_table_total);
				convertView.setTag(tag_table);
			}

		} else {
			if(_showtype == 1) {
				tag = (ContactItemView) convertView.getTag();
			} else {
				tag_table = (ContactItemView_table) convertView.getTag();
			}
		}
		OrderDetailsBean orderDetailsBean = null;
		// With an empty list no bean is taken and the row is returned unbound; in table mode this
		// is still the one row getCount reports.
		if (!_alhoDetailsBean.isEmpty()) {
			 orderDetailsBean = _alhoDetailsBean.get(position);
		}

		if (orderDetailsBean != null) {
			if(_showtype == 1) {
				//重新设置控件大小
				android.widget.RelativeLayout.LayoutParams param_pic=(android.widget.RelativeLayout.LayoutParams)tag.image_picName.getLayoutParams();
				// Picture sizes are set through CodeUtil.dip2px on every bind: 95x100 for the main
				// picture and 60x60 for the small one.
				param_pic.width=CodeUtil.dip2px(_context, 95);
				param_pic.height=CodeUtil.dip2px(_context, 100);
				tag.image_picName.setLayoutParams(param_pic);

				android.widget.RelativeLayout.LayoutParams param_pic1=(android.widget.RelativeLayout.LayoutParams)tag.small_image.getLayoutParams();
				param_pic1.width=CodeUtil.dip2px(_context, 60);
				param_pic1.height=CodeUtil.dip2px(_context, 60);
				tag.small_image.setLayoutParams(param_pic1);


				// The name is written only when present and not the literal text "null"; otherwise
				// the row keeps whatever name it had. A spec is appended in parentheses, so name
				// "Carrot" with spec "500g" shows "Carrot(500g)".
				if(_alhoDetailsBean.get(position).getGoodsName()!=null &&
						_alhoDetailsBean.get(position).getGoodsName().length()>0 && !_alhoDetailsBean.get(position).getGoodsName().equalsIgnoreCase("null")){
					String spec=_alhoDetailsBean.get(position).getSpec();
					if(spec!=null&&spec.length()>0&&!"".equals(spec)){
						tag.txt_goodsName.setText(_alhoDetailsBean.get(position).getGoodsName()+"("+spec+")");
					}else{
						tag.txt_goodsName.setText(_alhoDetailsBean.get(position).getGoodsName());
					}



				}

				// The pack price view is hidden on every bind in this mode; only the bulk price is
				// shown.
				tag.txt_packPrice.setVisibility(View.GONE);
				String b=_alhoDetailsBean.get(position).getBulkPrice();
				if(b!=null&&b.length()>0&&!"".equals(b)){
					// Thousands separators are stripped before parsing, so "1,234.50" becomes
					// 1234.5. A null or empty price is taken as 0.
					if(b.indexOf(",")!=-1){
						b=b.replace(",","");
					}
				}
				// Text that is still not numeric after the commas are stripped makes
				// Double.valueOf throw NumberFormatException out of getView.
				double bPrice=(b!=null&&b.length()>0)?Double.valueOf(b):0;
				// A zero price, including a missing one, shows the pending label instead of a unit
				// price, and the amount below then works out to 0.00.
				if(bPrice!=0){
					tag.txt_bulkPrice.setText("价格: ¥"+ CodeUtil.DF.format(bPrice)+"/"+_alhoDetailsBean.get(position).getBulkUnit());
				}else{

					tag.txt_bulkPrice.setText("价格: "+"待定");
				}


				// Prefer notes are wrapped in parentheses and cleared when missing or the text
				// "null", so a recycled row does not keep an earlier item's note.
				if (_alhoDetailsBean.get(position).getPreferNotes() != null && _alhoDetailsBean.get(position).getPreferNotes().length()>0 && !_alhoDetailsBean.get(position).getPreferNotes().equalsIgnoreCase("null")) {
					tag.tv_purchasingorder_preferNote.setText("(" + _alhoDetailsBean.get(position).getPreferNotes() + ")");
				}else{
					tag.tv_purchasingorder_preferNote.setText("");
				}


				int pQty=_alhoDetailsBean.get(position).getPackQtry();
				double bQty=_alhoDetailsBean.get(position).getBulkQty();


				double total=0;

				// Only bulk quantity drives the amount. A row with packs only keeps total at 0.
				// Both blocks are made visible first and a branch below may hide one of them.
				// When both quantities are 0, none of the branches runs and the texts from the
				// recycled row remain.
				tag.ll_goods_qty.setVisibility(View.VISIBLE);
				tag.ll_goods_wgt.setVisibility(View.VISIBLE);
				// Example: 3 packs and 2.5 bulk units at bulk price 12 show both quantities and an
				// amount of 30.00. Only this branch puts a space between number and unit.
				if(pQty!=0&&0!=bQty){
					tag.txt_goodsQty.setText(pQty+" "+_alhoDetailsBean.get(position).getPackUnit());
					tag.txt_goodsWgt.setText(bQty+" "+_alhoDetailsBean.get(position).getBulkUnit());
					total=bPrice*bQty;
				}else if(pQty!=0&&0==bQty){
					tag.ll_goods_wgt.setVisibility(View.GONE);
					tag.txt_goodsQty.setText(pQty+_alhoDetailsBean.get(position).getPackUnit());
				}else if(pQty==0&&0!=bQty){
					tag.ll_goods_qty.setVisibility(View.GONE);
					tag.txt_goodsWgt.setText(bQty+_alhoDetailsBean.get(position).getBulkUnit());
					total=bPrice*bQty;
				}
				//服务费
				if(_alhoDetailsBean.get(position).getCost() != 0){
					tag.tv_pur_fee.setVisibility(View.VISIBLE);
					tag.tv_pur_fee.setText("服务费:¥ "+_alhoDetailsBean.get(position).getCost());
				} else{
					tag.tv_pur_fee.setVisibility(View.GONE);
					tag.tv_pur_fee.setText("");
				}


				// The pattern #,##0.00 groups thousands and fixes two decimals: 1234.5 formats as
				// 1,234.50 and 0 as 0.00.
				DecimalFormat df=new DecimalFormat("#,##0.00");

				tag.txt_payValue.setText("金额: ¥"+df.format(total));
				// Notes that are missing, empty or the literal text "null" clear the remark.
				if(_alhoDetailsBean.get(position).getNotes()!=null&&
						_alhoDetailsBean.get(position).getNotes().length()>0&&
						!_alhoDetailsBean.get(position).getNotes().equalsIgnoreCase("null")){
					tag.txt_goodsRemark.setText(_alhoDetailsBean.get(position).getNotes());
				}else{
					tag.txt_goodsRemark.setText("");
				}
				// FileServiceUtil turns the picture path into a URL for a 450x450 image, which
				// loads into the small picture using the placeholders set in the constructor.
				String picUrl=FileServiceUtil.getImgUrl(_alhoDetailsBean.get(position).getPicUrl(), "450x450", 0);
				bitmapUtils.display(tag.small_image,picUrl);
			} else if(_showtype == 2) {
				// the single table row lists every goods item
				if(position == 0) {
					// Child lines from an earlier bind are removed before the lines are appended.
					tag_table.lyt_goods.removeAllViews();
					// Every bind of row 0 inflates a fresh child line per goods item, so the work
					// grows with the item count on each redraw.
					for(int i=0;i<_alhoDetailsBean.size();i++){
						LinearLayout lyt_child=(LinearLayout)LayoutInflater.from(_context).inflate(R.layout.item_table_info, null);
				 		TextView tv_name=(TextView)lyt_child.findViewById(R.id.item_table_info_name);
						TextView tv_packnum=(TextView)lyt_child.findViewById(R.id.item_table_info_packnum);
						TextView tv_packnum_unit=(TextView)lyt_child.findViewById(R.id.item_table_info_packnum_unit);
						TextView tv_bulknum=(TextView)lyt_child.findViewById(R.id.item_table_info_bulknum);
						TextView tv_bulknum_unit=(TextView)lyt_child.findViewById(R.id.item_table_info_bulknum_unit);
						TextView tv_totle=(TextView)lyt_child.findViewById(R.id.item_table_info_totle);
						ImageView iv_prom=(ImageView)lyt_child.findViewById(R.id.item_table_info_title_img);

						OrderDetailsBean good=_alhoDetailsBean.get(i);
						String spec=good.getSpec();
						if(spec!=null&&spec.length()>0&&!"".equals(spec)){
							tv_name.setText(good.getGoodsName()+"("+spec+")");
						}else{
							tv_name.setText(good.getGoodsName());
						}

						tv_bulknum_unit.setText(good.getBulkUnit());
						tv_packnum_unit.setText(good.getPackUnit());

						tv_bulknum.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
						tv_packnum.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
						tv_bulknum_unit.setGravity(Gravity.CENTER);
						tv_packnum_unit.setGravity(Gravity.CENTER);
						tv_totle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);


						tv_packnum.setVisibility(View.VISIBLE);
						tv_packnum_unit.setVisibility(View.VISIBLE);

						// Nonpositive quantities start as "0"; the branch below overwrites the
						// text whenever the quantity is nonzero.
						if(good.getBulkQty()<=0){
							tv_bulknum.setText("0");
						}else{
							tv_bulknum.setText(good.getBulkQty()+"");
						}

						if(good.getPackQtry()<=0){
							tv_packnum.setText("0");
						}else{
							tv_packnum.setText(good.getPackQtry()+"");
						}


						int pQty=good.getPackQtry();
						double bQty=good.getBulkQty();
						String b=good.getBulkPrice();
						if(b!=null&&b.length()>0&&!"".equals(b)){
							if(b.indexOf(",")!=-1){
								 b=b.replace(",","");
							}
						}
						double bPrice=(b!=null&&b.length()>0)?Double.valueOf(b):0;

						double total=0;
						// Unlike the per-goods rows, a pack-only line here is priced per pack, so
						// 4 packs at bulk price 5 total 20.00. When both quantities are 0 no
						// branch runs, the "0" texts stay and the total is 0.00.
						if(pQty!=0&&0!=bQty){
							tv_packnum.setText(pQty+"");
							tv_packnum_unit.setText(good.getPackUnit());
							tv_bulknum.setText(bQty+"");
							tv_bulknum_unit.setText(good.getBulkUnit());

							total=bPrice*bQty;
						}else if(pQty!=0&&0==bQty){
							tv_packnum.setText(pQty+"");
							tv_packnum_unit.setText(good.getPackUnit());
							tv_bulknum.setText("");
							tv_bulknum_unit.setText(good.getBulkUnit());

							total=bPrice*pQty;
						}else if(pQty==0&&0!=bQty){
							tv_packnum.setText("");
							tv_packnum_unit.setText(good.getPackUnit());
							tv_bulknum.setText(bQty+"");
							tv_bulknum_unit.setText(good.getBulkUnit());
							total=bPrice*bQty;
						}


						DecimalFormat df=new DecimalFormat("#,##0.00");
						tv_totle.setText(df.format(total));

						// The promotion badge is set only for flagged goods; the other lines hide
						// the image view.
						if(good.isIsprom()){
				  			iv_prom.setBackgroundResource(R.drawable.prom_prom);
				  			iv_prom.setVisibility(View.VISIBLE);
				  		}
				  		else{
				  			iv_prom.setVisibility(View.GONE);
				  		}

						tag_table.lyt_goods.addView(lyt_child);
					}
				} else {
					// Positions past 0 are collapsed by hiding both the goods area and the whole
					// table; getCount reports only one row in this mode.
					tag_table.lyt_goods.setVisibility(View.GONE);
					tag_table.item_table.setVisibility(View.GONE);
				}


			}


		}
		// Logged once for each bound row, including rows returned without data.
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	/**
	 * Holder for the per-goods row; its fields are looked up once when the row is inflated and
	 * reused for every later bind of that view.
	 */
	class ContactItemView {
		LinearLayout item_frm_purchasingorder_layout_data;
		public LinearLayout ll_goods_qty;
		public LinearLayout ll_goods_wgt;

		public ImageView image_ico;
		public CustomView image_picName;
		public CustomView small_image;
		public TextView txt_goodsName;
		public TextView txt_spec;
		public TextView txt_bulkPrice;
		public TextView txt_packPrice;
		public TextView txt_payValue;
		public TextView txt_goodsQty;
		public TextView txt_goodsWgt;
		public TextView txt_goodsRemark;
		public TextView tv_purchasingorder_preferNote;
		public TextView tv_pur_fee;
	}

	/**
	 * Holder for the table row; lyt_goods receives the inflated child line of each goods item.
	 */
	class ContactItemView_table{
		public LinearLayout item_table,lyt_goods,item_table_head;
		public TextView tv_venderName,tv_num,tv_total;
		public ImageView item_table_info_title_img;

	}

	/**
	 * Click listener that swaps one view for another: the clicked view is hidden and the target
	 * view is made visible while running the given animation.
	 */
	private class OnClickChange implements View.OnClickListener {
		private Animation animation;
		private View view;

		public OnClickChange(View view, Animation animation) {
			this.view = view;
			this.animation = animation;
		}
		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
			view.startAnimation(animation);
			view.setVisibility(View.VISIBLE);
		}
	}

}
