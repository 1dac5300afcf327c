/*
 * Shows a list of OrderBean orders, one row each with date, sheet id, vendor, amount due, a status
 * text from OrderStateUtil and a strip of image boxes, one per order item. Rows reuse views
 * through a ContactItemView holder kept in the view's tag. Tapping the strip records the sheet id
 * on the HomeActivity and opens the order details, so the Context given to the constructor must be
 * a HomeActivity. Tapping the delete icon asks for confirmation with a ChooseDialog. DeleteOrder
 * then posts the deletion through Volley and, once the server accepts it, removes the order from
 * the shared list and refreshes the rows.
 */
package com.torvodor.freshorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderBean;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.fragment.OrderDetailsFragment;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.OrderStateUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单业务
 */
public class HomeOrderAdapter extends BaseAdapter{
	public static String TAG = HomeOrderAdapter.class.getSimpleName();
	
	List<OrderBean> _alhoBean;
	Context _context;
	
	/**
	 * Overwritten by every getView call, so these hold the strip and image array of the last row
	 * bound, not of any particular row.
	 */
	LinearLayout layout_image ;
	private ImageView[] iv;
	
	public HomeOrderAdapter(Context context, List<OrderBean> alhoBean){
		this._context = context;
		this._alhoBean = alhoBean;
	}
	
	@Override
	public int getCount() {
		// A null list reports no rows.
		return _alhoBean == null ? 0 : _alhoBean.size();
	}

	@Override
	public Object getItem(int postion) {
		return _alhoBean.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactItemView plementView;
		// A new row inflates item_frm_order and caches its child views in the holder. A recycled
		// row reuses them, so each value set below overwrites the previous order's.
		if(convertView == null){
			convertView = LayoutInflater.from(_context).inflate(R.layout.item_frm_order, null);
			plementView = new ContactItemView();
			
			plementView.txt_BillDt = (TextView)convertView.findViewById(R.id.item_frm_odr_txt1);
			plementView.txt_order = (TextView)convertView.findViewById(R.id.item_frm_odr_txt2);
			plementView.txt_VenderName = (TextView)convertView.findViewById(R.id.item_frm_odr_txt3);
			plementView.txt_PayValue = (TextView)convertView.findViewById(R.id.item_frm_odr_txt4);
			
			plementView.txt_status = (TextView)convertView.findViewById(R.id.item_frm_msg_rtxt);//状态
			plementView.img_delete = (ImageView)convertView.findViewById(R.id.item_frm_odr_delete);//删除
			
			plementView.layout_image = (LinearLayout)convertView.findViewById(R.id.item_frm_odr_lyt_hsc_img);
			convertView.setTag(plementView);
		}else{
			plementView = (ContactItemView)convertView.getTag();
		}
		
		OrderBean orderbean = _alhoBean.get(position);
		if(orderbean != null){
			plementView.txt_BillDt.setText(_alhoBean.get(position).getBillDt());//创建时间
			plementView.txt_order.setText(String.valueOf(_alhoBean.get(position).getSheetid()));//订单号
			plementView.txt_VenderName.setText(_alhoBean.get(position).getVenderName());//卖家
			plementView.txt_PayValue.setText(String.valueOf(_alhoBean.get(position).getPayValue()));//应付款
			// Statuses 0 to 6 each pick a text from OrderStateUtil; among them, only 4 and 6 show
			// the delete icon.
			switch (_alhoBean.get(position).getStatus()) {
			case 0:
				plementView.txt_status.setText(OrderStateUtil.state0);
				plementView.img_delete.setVisibility(View.GONE);
				break;
			case 1:
				plementView.txt_status.setText(OrderStateUtil.state1);
				plementView.img_delete.setVisibility(View.GONE);
				break;
			case 2:
				plementView.txt_status.setText(OrderStateUtil.state2);
				plementView.img_delete.setVisibility(View.GONE);
				break;
			case 3:
				plementView.txt_status.setText(OrderStateUtil.state3);
				plementView.img_delete.setVisibility(View.GONE);
				break;
			case 4:
				plementView.txt_status.setText(OrderStateUtil.state4);
				plementView.img_delete.setVisibility(View.VISIBLE);
				break;
			case 5:
				plementView.txt_status.setText(OrderStateUtil.state5);
				plementView.img_delete.setVisibility(View.GONE);
				break;
			case 6:
				plementView.txt_status.setText(OrderStateUtil.state6);
				plementView.img_delete.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			
			
			plementView.img_delete.setTag(_alhoBean.get(position).getSheetid());
			
			//动态加载图片
			layout_image = (LinearLayout)convertView.findViewById(R.id.item_frm_odr_lyt_hsc_img);  
			// Clearing first is needed because a recycled row still holds the previous order's
			// boxes; without it they would pile up.
			layout_image.removeAllViews();
			// One blank ImageView per order item, e.g. 3 items give 3 boxes.
			iv = new ImageView[_alhoBean.get(position).getItems().size()];  
			for (int i = 0; i < iv.length; i++) {  
		    	iv[i] = new ImageView(_context);  
		    	iv[i].setBackgroundResource(R.drawable.skyline_order_iamge_bg);  
		    	LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		    	lp1.setMargins(6, 0, 6, 0);
		    	// The fixed size replaces WRAP_CONTENT. Each box is 150 by 150 pixels with 6
		    	// pixels on either side, so 3 items take 3 × 162 = 486 pixels of width.
		    	lp1.height = 150;
		    	lp1.width = 150;
		    	layout_image.addView(iv[i], lp1);  
			}
			Log.d(TAG, "数据加载完毕");
			
			//订单详情页面
			plementView.layout_image.setOnClickListener(new View.OnClickListener() {
				
				// Reads the sheet id from the list again at click time and stores it on the
				// activity before opening the details page; the cast fails unless _context is a
				// HomeActivity.
				@Override
				public void onClick(View view) {
					
					long orderno = _alhoBean.get(position).getSheetid();
					HomeActivity ha = (HomeActivity)_context;
					ha.orderno = orderno;
					
					OrderDetailsFragment.goToOrderDetails(ha, orderno);
				}
			});
			
			//订单删除
			plementView.img_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChooseDialog cd = new ChooseDialog(_context, "您确定要删除吗？");
					cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {

						@Override
						public void onClickChoose(int reuslt) {
							if(reuslt == 0){
								DeleteOrder(_alhoBean.get(position).getSheetid(), position);
								Log.d(TAG, "删除订单:"+_alhoBean.get(position).getBillDt()+" 成功!");
							}
						}
						
					});
					cd.show();
				}
			});
			
		}

		return convertView;
	}
	
	//删除订单
	public void DeleteOrder(final long sheetId, final int position){
		OrderQueryBean request = new OrderQueryBean();
		request.setEid(String.valueOf(Session.getInstance().getUser().getEid()));
		request.setUserId(String.valueOf(Session.getInstance().getUser().getUserId()));
		request.setSheetId(sheetId);
		
		String requestparam = Constant.createRequestParam("cmd=deletestoreorder&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, 
				requestparam, 
				new Response.Listener(){
					@SuppressLint("NewApi")
					@Override
					public void onResponse(Object response) {
						String json = (String)response;
						try {
							// A reply without message or retCode throws JSONException, which is
							// only printed, so the row stays.
							JSONObject jomessage = new JSONObject(json);
							String messgae = jomessage.getString("message");
							int state = jomessage.getInt("retCode");
							// A retCode of -1 shows the server's message and keeps the row. Any
							// other code removes the entry with this sheetId, if still present, and
							// refreshes the list.
							if(state == -1){
								Toast.makeText(_context, messgae, Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(_context, "订单删除成功!", Toast.LENGTH_SHORT).show();
								// Matching by sheetId rather than by the clicked position keeps
								// the removal correct if the list shifted while the request was
								// pending.
								for (int i = 0; i < _alhoBean.size(); i++) {
									if (_alhoBean.get(i) != null && _alhoBean.get(i).getSheetid() == sheetId) {
										_alhoBean.remove(i);
										break;
									}
								}
								notifyDataSetChanged();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley failures go to Base's shared handler with an empty tag, and the list is
				// left as it is.
				Base.getInstance().onErrorResponse("", error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	class ContactItemView{
		public TextView txt_BillDt;
		public TextView txt_order;
		public TextView txt_VenderName;
		public TextView txt_PayValue;
		
		public TextView txt_status;//状态
		public ImageView img_delete;//删除
		
		public LinearLayout layout_image;
	}
}
