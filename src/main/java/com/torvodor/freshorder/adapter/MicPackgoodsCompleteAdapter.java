/*
 * Shows completed grouped orders (MicPackGoodsCompleteBean) as list rows. getView inflates a row
 * once, caches its views in ContactItemView, and fills the sheet id, category count, rebate and
 * paid amounts and vendor name before calling showPaymentView. showPaymentView compares the
 * logged-in user's eid from Session with the row's vender id. That comparison picks the self-run
 * or vendor styling and decides whether the rebate block is visible; the method also colours the
 * payment status.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.MicPackGoodsCompleteBean;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.List;

/**
 * 已完成的微信分组拼货数据适配器
 */
public class MicPackgoodsCompleteAdapter extends BaseAdapter {
	private Context _context;
	private List<MicPackGoodsCompleteBean> _list_mpc;
	private final String TAG = "MicPackgoodsCompleteAdapter";
	
	public MicPackgoodsCompleteAdapter(Context context,List<MicPackGoodsCompleteBean> list_mpc) {
		this._context = context;
		// The caller's list is kept by reference, so changes to it show up after
		// notifyDataSetChanged.
		this._list_mpc = list_mpc;
	}

	@Override
	public int getCount() {
		return _list_mpc.size();
	}

	@Override
	public Object getItem(int position) {
		return _list_mpc.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView cv = null;
		// Views are looked up only on first inflation; recycled rows take the holder back from
		// their tag.
		if(convertView==null){
			convertView = LayoutInflater.from(_context).inflate(R.layout.wsc_item_wechatpackgoods_complete, null);
			cv = new ContactItemView();
			cv.text_sheetid = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_sheetid);   //订单编号
			cv.text_goodsTypes = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_goodsTypes);   //商品类别数
			cv.text_preferValue = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_preferValue);   //优惠总金额
			cv.text_payValue = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_payValue);   //实付总金额
			cv.text_payStatus = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_payment);   //支付状态
			cv.text_venderName = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_venderName);   //订单所属商家名称
			cv.text_saletype = (TextView)convertView.findViewById(R.id.item_wechatpackgoods_complete_text_saletype);   //自营或厂家
			cv.rellayout_preferValue = (RelativeLayout)convertView.findViewById(R.id.item_wechatpackgoods_complete_rellayout_preferValue);
			
			convertView.setTag(cv);
		}else{
			cv = (ContactItemView) convertView.getTag();
		}
		
		MicPackGoodsCompleteBean mpc = _list_mpc.get(position);
		// A null bean returns the row without rebinding, so it still shows whatever a recycled row
		// held before.
		if(mpc!=null){
			cv.text_sheetid.setText(String.valueOf(mpc.getSheetId()));   //订单id
			cv.text_goodsTypes.setText(String.valueOf(mpc.getGoodsTypes()));  //商品类别数
			// Amounts get a ¥ prefix and are formatted by CodeUtil.formatNum; the rebate text is
			// filled even when showPaymentView later hides its block.
			cv.text_preferValue.setText("¥"+CodeUtil.formatNum(mpc.getRebateValue()));  //优惠金额
			cv.text_payValue.setText("¥"+CodeUtil.formatNum(mpc.getPayValue()));  //实付金额
			cv.text_venderName.setText(mpc.getVenderName());  //所属商家名称
			
			//根据订单类别显示不同颜色的UI样式
			showPaymentView(position, mpc.getPayStatus(), cv.text_saletype, cv.text_payStatus, cv.rellayout_preferValue);
		}
		return convertView;
	}
	
	/**
	 * 根据传人的参数符添加自营或厂家订单UI 显示不同的颜色,同时显示是否已经支付信息
	 * @param Position 当前订单对象在列表的位置
	 * @param payment 订单支付状态
	 * @param text_saleType 自营或者厂家
	 * @param text_payMent 支付状态
	 * @param rellayout 用户给厂家返点金额的相对布局
	 */
	private void showPaymentView(int Position,int payment,TextView text_saleType,TextView text_payMent,RelativeLayout rellayout){
		// Session must already hold a logged-in user, since getUser() is dereferenced directly.
		// Example: eid 12 with venderid 12 gives the 自营 style with the rebate block hidden, while
		// venderid 30 gives 厂家 with the block shown.
		int eid = Session.getInstance().getUser().getEid();
		// The position is used to read the bean again to get its vender id.
		int venderid = _list_mpc.get(Position).getVenderId();
		//自营或厂家订单UI分类显示
		if(eid == venderid){
			text_saleType.setText("自营");
			text_saleType.setBackgroundResource(R.drawable.wechat_group_packgoods_supname_bg);
			rellayout.setVisibility(View.GONE); 
		}else{
			text_saleType.setText("厂家");
			text_saleType.setBackgroundResource(R.drawable.wechat_group_packgoods_bluesupname_bg);
			rellayout.setVisibility(View.VISIBLE); 
		}
		// Only statuses 0 and 2 are handled; for any other value the text and colour stay as the
		// recycled row last showed them.
		if(payment == 0){  //未支付状态
			text_payMent.setText("未支付");
			text_payMent.setTextColor(_context.getResources().getColor(R.color.color_red_ea1c1c));
		}else if(payment == 2){//线上支付UI显示信息
			
			text_payMent.setText("已支付");
			text_payMent.setTextColor(_context.getResources().getColor(R.color.color_03930c));
		}
	}
	
	class ContactItemView{
		public TextView text_sheetid;//订单编号
		public TextView text_goodsTypes;//商品类别数
		public TextView text_preferValue;//优惠总金额
		public TextView text_payValue;//实付总金额
		public TextView text_payStatus;//支付状态
		public TextView text_venderName;//订单所属商家名称
		public TextView text_saletype;//自营或厂家
		public RelativeLayout rellayout_preferValue;  //支付方式对应的相对布局控件
	}

}
