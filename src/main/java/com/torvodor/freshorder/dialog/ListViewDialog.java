/*
 * Shows a full-width list dialog in one of two modes, chosen in the constructor by whether a goods
 * list is passed. With no goods, it shows the strings from the dialog parameters at the given x/y
 * offset, marks the chosen row, and sizes the list box from the row count. With goods, it anchors
 * to the bottom at two thirds of the screen height, shows goods rows, and wires ok, cancel and
 * close controls that change colour while pressed. initUi must run first, because both setup
 * methods use the views it looks up. getSelectGoods turns the indices in the public arrysel list
 * into goods through the goods adapter; nothing shown here adds to arrysel.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult.StoreOrderGood;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.ui.GeneralButton;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;

import framework.utils.ImageHelperUtils;

import java.util.ArrayList;
import java.util.List;

public class ListViewDialog extends Dialog{

	public static final String TAG = "ListViewDialog";
	
	TextView txt_title;
	Button btn_ok;
	Button btn_cancle;
	ListView listview_content;
	LinearLayout lyt_boottom;
	RelativeLayout rlyt_head;
	ImageView img_right_head;
	ImageView bg_boottom;
	RelativeLayout rlyt_all;
	/**
	 * Set only by setTitleListView2, so in string mode it stays null and getSelectGoods returns an
	 * empty list.
	 */
	private DialogAdapter2 dlgadapter = null;
	/**
	 * 多选
	 */
	public ArrayList<Integer> arrysel = new ArrayList<Integer>();
	
	String default_sok, default_scancle;
	/**
	 * Kept for inflating rows in both adapters and for the dp-to-px conversion in string mode.
	 */
	Context _context;
	
	/**
	 * 
	 * @param context
	 * @param isTitle
	 * @param isBottomBtn
	 * @param dlgparam
	 * @param pbeans
	 * @param midItemClickListenter
	 * @param bt_okclick 提交事件
	 */
	public ListViewDialog(Context context, int style, boolean isTitle, 
			boolean isBottomBtn,
			DialogParam dlgparam,ArrayList<StoreOrderGood> pbeans,
			OnItemClickListener midItemClickListenter, View.OnClickListener bt_okclick) {
		super(context, style);
		_context = context;
		// Must come before either setup method, since they dereference the views that initUi looks
		// up.
		initUi(dlgparam);
		// A null goods list selects the string-list mode; any non-null list, even an empty one,
		// selects the goods mode.
		if(pbeans==null){
			setTitleListView(isTitle, isBottomBtn, dlgparam, midItemClickListenter);
		}else{
			setTitleListView2(isTitle, isBottomBtn,pbeans,
					midItemClickListenter,bt_okclick);
		}
	}
	/**
	 * Inflates dlg_listview into the dialog and caches its child views in the fields. The title is
	 * set only when the root layout was found and dlgparam is non-null.
	 */
	public void initUi(DialogParam dlgparam){
		this.setContentView(R.layout.dlg_listview);
		rlyt_all = (RelativeLayout) this.findViewById(R.id.dlg_lv_rlyt_all);
		txt_title = (TextView) this.findViewById(R.id.dlg_lv_txt_head_title);
		btn_ok = (Button) this.findViewById(R.id.dlg_lv_btn_ok);
		btn_cancle = (Button) this.findViewById(R.id.dlg_lv_btn_cancle);
		listview_content = (ListView) this.findViewById(R.id.dlg_lv_listview);
		lyt_boottom = (LinearLayout) this.findViewById(R.id.dlg_lv_lyt_boottom);
		rlyt_head = (RelativeLayout) this.findViewById(R.id.dlg_lv_rlyt_head);
		img_right_head = (ImageView) this.findViewById(R.id.dlg_lv_txt_head_right_img);
		bg_boottom = (ImageView) this.findViewById(R.id.dlg_lv_mb_boottom);
		if(rlyt_all!=null&&dlgparam!=null){
			this.setTitle(dlgparam.title);
		}
	}
	
	
	/**
	 * 获取选择的商品
	 * @return
	 */
	public List<StoreOrderGood> getSelectGoods(){
		// Skips every index when no goods adapter exists and skips any index at or past the data
		// size. Example: arrysel [0, 5, 1] with three goods returns goods 0 then 1, in arrysel
		// order. A repeated index adds the same good twice.
		List<StoreOrderGood> returnGoods = new ArrayList<StoreOrderGood>();
		for(int i=0;i<arrysel.size();i++){
			int addIndex = arrysel.get(i);
			if(dlgadapter==null||dlgadapter._datas==null||dlgadapter._datas.size()<=addIndex){
				continue;	
			}
			returnGoods.add(dlgadapter._datas.get(addIndex));
		}
		return returnGoods;
	}
	
	
	
	/**
	 * Writes to the header TextView in the layout, not the window title.
	 */
	public void setTitle(String title){
		txt_title.setText(title);
	}
	/**
	 * Replaces whatever click listener the goods setup attached to the ok button.
	 */
	public void setOkListenter(View.OnClickListener okListenter){
		btn_ok.setOnClickListener(okListenter);
	}
	public void setCancleListenter(View.OnClickListener cancleListenter){
		btn_cancle.setOnClickListener(cancleListenter);
	}
	
	/**
	 * 实现(字符串列表)
	 * @param isTitle
	 * @param isBoottomBtn
	 * @param dlgparam
	 * @param midItemClickListenter
	 */
	public void setTitleListView(boolean isTitle, boolean isBoottomBtn,
			DialogParam dlgparam, OnItemClickListener midItemClickListenter) {
		//标题
		if(!isTitle){
			rlyt_head.setVisibility(View.GONE);
		}
		//listview
		listview_content.setVisibility(View.VISIBLE);
		//底部按钮
		if(!isBoottomBtn){
			lyt_boottom.setVisibility(View.GONE);
		}
		//底部背景
		bg_boottom.setVisibility(View.VISIBLE);
		
		//设置dialog参数
		Window window = this.getWindow();
		// The attributes object is edited in place and applied by setAttributes further down. With
		// TOP|LEFT gravity, x and y count from the top-left corner of the screen.
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		params.x = dlgparam.x;
		params.y = dlgparam.y;
		ArrayList<String> datas = dlgparam.alist_content;
		// A null string list returns before setAttributes and before any adapter is set, so the
		// dialog shows no rows.
		if(datas==null){
			CodeUtil.dBug(TAG, "datas:"+(datas==null?true:false));
			return;
		}
		// This local shadows the dlgadapter field, which keeps that field null in this mode.
		DialogAdapter dlgadapter = new DialogAdapter(datas,dlgparam.selPos);
		listview_content.setAdapter(dlgadapter);
		//整个dialog的大小
		params.width = TempletApplication.SCREENWIDTH ;
		params.height = TempletApplication.SCREENHEIGHT;
		params.alpha = 1.00f;
		window.setAttributes(params);
		// 43 dp per row matches the height each DialogAdapter row sets for itself. If this gives
		// 86 px, five entries make the box 430 px tall.
		int pxHeigth = CodeUtil.dip2px(_context, 43);
		//整个列表的大小
		ViewGroup.LayoutParams rlytParam = rlyt_all.getLayoutParams();
		((RelativeLayout.LayoutParams)rlytParam).topMargin = dlgparam.y;
		((RelativeLayout.LayoutParams)rlytParam).height = datas.size() * pxHeigth;
		rlyt_all.setLayoutParams(rlytParam);
		listview_content.setOnItemClickListener(midItemClickListenter);
	}
	
	
	/**
	 * 实现(商品列表)
	 * @param isTitle
	 * @param isBoottomBtn
	 * @param pbeans
	 * @param midItemClickListenter
	 */
	public void setTitleListView2(boolean isTitle, boolean isBoottomBtn,
			ArrayList<StoreOrderGood> pbeans,
			OnItemClickListener midItemClickListenter,final View.OnClickListener bt_okclick) {
		//标题
		ViewGroup.LayoutParams rlytParam = rlyt_head.getLayoutParams();
		((RelativeLayout.LayoutParams)rlytParam).height = CodeUtil.dip2px(HomeActivity.getInstance_2(), 80);
		rlyt_head.setLayoutParams(rlytParam);
		if(!isTitle){
			rlyt_head.setVisibility(View.GONE);
		}
		//listview
		listview_content.setVisibility(View.VISIBLE);
		//底部按钮
		if(!isBoottomBtn){
			lyt_boottom.setVisibility(View.GONE);
		}
		//底部背景
		bg_boottom.setVisibility(View.GONE);
		
		//设置dialog参数
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Bottom gravity with two thirds of the screen height. Multiplying before dividing keeps
		// integer precision: 1920 gives 1280, and 1000 gives 666.
		window.setGravity(Gravity.BOTTOM );
		//整个dialog的大小
		params.width = TempletApplication.SCREENWIDTH ;
		params.height = TempletApplication.SCREENHEIGHT * 2 / 3;
		params.alpha = 1.00f;
		window.setAttributes(params);
		
		ArrayList<StoreOrderGood> datas = pbeans;
		
		// A null list returns before the ok, cancel and close listeners are set.
		if(datas==null){
			CodeUtil.dBug(TAG, "datas:"+(datas==null?true:false));
			return;
		}
		// Stored in the field so that getSelectGoods can read the same list.
		dlgadapter = new DialogAdapter2(datas);
		listview_content.setAdapter(dlgadapter);
		listview_content.setOnItemClickListener(midItemClickListenter);
		btn_ok.setOnClickListener(bt_okclick);
		// While the button is pressed or moving, it shows a red background with white text. Up,
		// cancel or outside restores the white background with black text.
		btn_ok.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
					btn_ok.setBackgroundColor(HomeActivity.getInstance_2().getResources().getColor(R.color.white));
					btn_ok.setTextColor((HomeActivity.getInstance_2().getResources().getColor(R.color.color_black_222222)));
					break;
				default:
					btn_ok.setBackgroundColor(HomeActivity.getInstance_2().getResources().getColor(R.color.red));
					btn_ok.setTextColor(HomeActivity.getInstance_2().getResources().getColor(R.color.white));
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires.
				return false;
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Same pressed-state colouring as the ok button.
		btn_cancle.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
					btn_cancle.setBackgroundColor(HomeActivity.getInstance_2().getResources().getColor(R.color.white));
					btn_cancle.setTextColor((HomeActivity.getInstance_2().getResources().getColor(R.color.color_black_222222)));
					break;
				default:
					btn_cancle.setBackgroundColor(HomeActivity.getInstance_2().getResources().getColor(R.color.red));
					btn_cancle.setTextColor(HomeActivity.getInstance_2().getResources().getColor(R.color.white));
					break;
				}
				return false;
			}
		});
		// The header's right-side image closes the dialog, like cancel.
		img_right_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
	}
	/**
	 * 独立listview的adapter
	 */
	class DialogAdapter extends BaseAdapter{
		ArrayList<String> _datas;
		/**
		 * Index of the row that shows the right-side mark. A value outside the list, such as -1,
		 * marks no row.
		 */
		int _selPos;
		
		public DialogAdapter(ArrayList<String> datas,int selPos) {
			_datas = datas;
			_selPos = selPos;
		}
		@Override
		public int getCount() {
			return _datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed, not the string, so getItemAtPosition in a listener
			// yields an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
             // View holder reused through the row's tag, so findViewById runs only when a row is
             // first inflated.
             Hold tag;
             if (convertView == null) {
                     convertView = LayoutInflater.from(_context).inflate(R.layout.dlg_base_listview_item,null);
                     tag = new Hold();
					tag.gb = (GeneralButton)convertView.findViewById(R.id.dlg_base_lv_item_lyt);
					convertView.setTag(tag);
             } else {
                     tag = (Hold) convertView.getTag();
             }
			// Recycled rows can carry the mark from earlier use, so both branches set visibility
			// explicitly.
			if (_selPos == position) {
				tag.gb.getImg_right().setVisibility(View.VISIBLE);
			}else{
				tag.gb.getImg_right().setVisibility(View.GONE);
			}		
             tag.gb.getTxt_left().setText(_datas.get(position));
             
             tag.gb.setGeneralButtonBgNull();
             // The 43 here matches the per-row height used to size rlyt_all in setTitleListView.
             tag.gb.setGeneralButtonHight(43,3);
             // Colours are ARGB ints: grey text on an opaque white background.
             tag.gb.setTxt_leftColor(0xffaaaaaa);
             tag.gb.setTxt_leftMargins(20, 0, 0, 0, 2);
             tag.gb.setBackgroundColor(0xffffffff);
 			return	convertView;      
		}
		
		class Hold {
			GeneralButton gb;
		}
	}
	
	
	/**
	 * Adapter for goods rows. getItem and getItemId return the position, so listeners must index
	 * into the goods list themselves.
	 */
	class DialogAdapter2 extends BaseAdapter{
		ArrayList<StoreOrderGood> _datas;
		
		public DialogAdapter2( ArrayList<StoreOrderGood> datas) {
			_datas = datas;
		}

		@Override
		public int getCount() {
			return _datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            ContactItemView tag;
            if (convertView == null) {
                    convertView = LayoutInflater.from(_context).inflate(R.layout.item_frm_promotion,null);
                    tag = new ContactItemView();
                    tag.rlyt_img_left = (RelativeLayout) convertView.findViewById(R.id.item_frm_pmt_rlyt_img_left);
 					tag.img_left = (CustomView)convertView.findViewById(R.id.item_frm_pmt_img_left);
 					tag.lyt_mid = (LinearLayout)convertView.findViewById(R.id.item_frm_pmt_lyt_mid);
 					tag.mid_txt0 = (TextView)convertView.findViewById(R.id.item_frm_pmt_mid_txt0);
 					tag.mid_txt1 = (TextView)convertView.findViewById(R.id.item_frm_pmt_mid_txt1);
 					tag.mid_txt2 = (TextView)convertView.findViewById(R.id.item_frm_pmt_mid_txt2);
 					tag.mid_txt3 = (TextView)convertView.findViewById(R.id.item_frm_pmt_mid_txt4);
 					tag.mid_txt4 = (TextView)convertView.findViewById(R.id.item_frm_pmt_mid_txt3);
 					tag.lyt_right = (LinearLayout)convertView.findViewById(R.id.item_frm_pmt_lyt_right);
 					tag.lyt_right2 = (LinearLayout)convertView.findViewById(R.id.item_frm_pmt_lyt_right2);
 					tag.img_sel =(ImageView)convertView.findViewById(R.id.item_frm_pmt_img_sel);
 					tag.img_selno = (ImageView)convertView.findViewById(R.id.item_frm_pmt_img_selno);
 					tag.img_seldisabled = (ImageView)convertView.findViewById(R.id.item_frm_pmt_img_seldisabled);
 					tag.mid_rtxt2 = (TextView) convertView.findViewById(R.id.item_frm_pmt_rtxt2);
 					convertView.setTag(tag);
             } else {
                 tag = (ContactItemView) convertView.getTag();
            }
 			
            // The first right-side panel is hidden and the second is shown, for every row.
            tag.lyt_right.setVisibility(View.GONE);
            tag.lyt_right2.setVisibility(View.VISIBLE);
            StoreOrderGood good = _datas.get(position);
			tag.mid_txt0.setText(good.vendName);
			tag.mid_txt1.setText(good.goodsName);
			String t2 = "规格:" + good.spec;
			tag.mid_txt2.setText(t2);
			// A price of zero or below hides its line. A positive one shows the price followed by
			// a slash and the unit.
			if(good.bulkPrice<=0){
				tag.mid_txt3.setVisibility(View.GONE);
			}else{
				tag.mid_txt3.setVisibility(View.VISIBLE);
				String t3 = "散价:¥" + (good.bulkPrice)+"/"+good.bulkUnit;
				tag.mid_txt3.setText(t3);
			}
			if(good.packPrice<=0){
				tag.mid_txt4.setVisibility(View.GONE);
			}else{
				tag.mid_txt4.setVisibility(View.VISIBLE);
				String t4 = "件价:¥" + (good.packPrice)+"/"+good.packUnit;
				tag.mid_txt4.setText(t4);
			}
			// A minimum order of zero hides the label. Otherwise the label shows the quantity,
			// then the pack unit, then the suffix.
			if(good.minOrderQty==0){
				tag.mid_rtxt2.setVisibility(View.GONE);
			}else{
				tag.mid_rtxt2.setVisibility(View.VISIBLE);
				String rt2 = good.minOrderQty+good.packUnit+"起批";
				tag.mid_rtxt2.setText(rt2);
			}
			
			// Builds the image address from the good's picture path and loads it asynchronously
			// into the row's image view.
			String picUrl = FileServiceUtil.getImgUrl(good.picUrl, null, 0);
			ImageHelperUtils.getImageLoaderView(tag.img_left, picUrl, -1,-1,-1);
			
			
			// Goods already registered show the disabled icon, and all others show the unselected
			// icon. img_sel is hidden in both cases, so this code never draws a row as selected
			// from arrysel.
			if(good.register){//已订货
				tag.img_seldisabled.setVisibility(View.VISIBLE);
				tag.img_selno.setVisibility(View.GONE);
				tag.img_sel.setVisibility(View.GONE);
			}else{
				tag.img_sel.setVisibility(View.GONE);
				tag.img_selno.setVisibility(View.VISIBLE);
				tag.img_seldisabled.setVisibility(View.GONE);
			}
			return	convertView;      
		}
		
		/**
		 * Holder for one goods row's views, stored as the row tag for reuse.
		 */
		class ContactItemView {
			public RelativeLayout rlyt_img_left;
			//商品图片
			public CustomView img_left;
			public LinearLayout lyt_mid;
			//供应商名称
			public TextView mid_txt0;
			//商品名称
			public TextView mid_txt1;
			//规格
			public TextView mid_txt2;
			//散价
			public TextView mid_txt3;
			//件价
			public TextView mid_txt4;
			public LinearLayout lyt_right;
			public LinearLayout lyt_right2;
			//起批数量
			public TextView mid_rtxt2;
			//选中按钮
			public ImageView img_sel;
			//没选择按钮
			public ImageView img_selno;
			//以选择过的按钮
			public ImageView img_seldisabled;
		}

	}
	
}
