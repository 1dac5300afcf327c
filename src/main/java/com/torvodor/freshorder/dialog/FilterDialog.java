/*
 * A full-width filter dialog offers one of four layouts, picked by DialogParam.type:
 * supplier/brand/category pickers (1), an order filter with goods name, order number, date and
 * status (2), a plain list of time ranges (3), or an order filter without the goods-name field
 * (4). Pickers open child dialogs, such as LetterSortDialog, CategoryDialog, ChooseDateDialog and
 * ChooseStateDialog, which write the chosen text into the right-hand label of a GeneralButton row.
 * Supplier and brand lists are fetched with Volley POST requests on first use and kept in venders
 * and brands. Pressing the confirm text maps the labels back to ids by matching names against
 * those lists. The result goes to BackResultLister and/or OrderResultLister, and then the dialog
 * dismisses itself.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.LoadBrandBean;
import com.torvodor.freshorder.analysis.request.QuickOrderStoreGoodsBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.AllVendersResult;
import com.torvodor.freshorder.analysis.result.LoadBrandResult;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.ui.GeneralButton;
import com.torvodor.freshorder.ui.TextEditBar;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.CategoryValue;

import framework.utils.util.LogUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterDialog extends Dialog 
{
	public static final String TAG = "FilterDialog";
	OnItemChoose3 onItemChooseLister;
	Context _context;
	RelativeLayout rlyt_all;
	public GeneralButton dlg_filter_gb5_0,dlg_filter_gb5_1,dlg_filter_gb5_2;
	public ImageView img_skyline_between_date_state;
	public ImageView img_skyline_up_date;
	public ImageView img_skyline_under_state;
	ListView filter_listview;
	public LinearLayout lyt_menu ,lyt_ev; 
	public TextEditBar te0;
    public ImageView iv_split_line_te_1;
	public TextEditBar te1;
	public Button btn_clear;
	BackResultLister backResultLister;
	OrderResultLister orderResultLister;
	/**
	 * Row index that setTitleListView hands to DialogAdapter as the checked row; the constructor
	 * calls setTitleListView before any caller can set it, so the type-3 list first marks row 0.
	 */
	public int sel;//记录选中了哪一项
	public  ArrayList<Integer> arrysel = new ArrayList<Integer>();	
	public TempletProgressDialog _progressDialog = null;
	/**
	 * Set to 1, 2 or 4 from DialogParam.type; type 3 leaves it at 0, and only the value 2 turns on
	 * the order-number check at confirm time.
	 */
	private int _type=0; //过滤条件的类型
	/**
	 * Created the first time the supplier row is tapped and shown again on later taps, so the
	 * supplier list is built only once per FilterDialog.
	 */
	private LetterSortDialog  sortDialog = null; //记录对话框是否初始化，防止多次初始化
    /**
     * Starts empty and is filled by the loadvenders response; confirm looks up supplier ids here
     * by name, and an empty list makes it store -1.
     */
    public List<AllVendersResult.AllvendersInfo> venders = new ArrayList<>();
    /**
     * Starts empty and is filled by the loadbrands response with a leading "全部" entry; confirm
     * looks up brand ids here by name.
     */
    public List<LoadBrandResult.BrandInfo> brands = new ArrayList<>();
    private List<AllVendersResult.AllvendersInfo> _list_info;
    HomeOrderAct homeAct;
    /**
     * Previous filter values used to prefill the rows; when non-empty it must hold every key read
     * by the active initType method, because each value is read with toString().
     */
    private HashMap<String, Object> _map ;
    private TextView header_txt_finish , header_txt_return;
    private ImageView header_img_home,header_img_return;
    private TextView header_tv_title;
	private EditText et_item_ret;
	private DialogParam _dlgparam;
	/**
	 * 1 when LoginUtil.CheckLogin() passed at construction; it decides whether the request carries
	 * the user's eid and whether co-operating suppliers are listed.
	 */
	public int login = 0;
    public LinearLayout lyt_head;

	/**
	 * Current selection handed back on confirm; chooseCat is set by goToCategory, info0/info1 are
	 * rebuilt from the row labels at confirm time, and the clear button nulls all three.
	 */
	private CategoryValue chooseCat;
	private AllVendersResult.AllvendersInfo info0;
	private AllVendersResult.AllvendersInfo info1;

	/**
	 * Initialisation order matters: views are found first, the type-specific init then styles and
	 * prefills them, and initTitle runs last to wire the header and clear buttons. The vender and
	 * brand arguments seed info0 and info1, so an unchanged label keeps their ids.
	 */
	public FilterDialog(Context context, int theme,DialogParam dlgparam,
			AdapterView.OnItemClickListener midItemClickListenter,BackResultLister backResultLister,HashMap<String, Object> map,CategoryValue _chooseCat,AllVendersResult.AllvendersInfo vender,AllVendersResult.AllvendersInfo brand) 
	{
		super(context, theme);
		// setContentView must come before every findViewById below, or the lookups find nothing.
		this.setContentView(R.layout.dlg_filter);
		this._map=map;
		this._dlgparam = dlgparam;
		this.chooseCat = _chooseCat;
		this.info0 = vender;
		this.info1 = brand;
		//把dialog设置成全屏：
		Window window = getWindow();
		// MATCH_PARENT width with Gravity.FILL stretches the dialog across the screen, while
		// WRAP_CONTENT height sizes it to the visible rows.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.FILL;
		wl.alpha = 1;
		window.setAttributes(wl);
		//设置全屏完毕
		this._context = context;
		rlyt_all = (RelativeLayout)findViewById(R.id.dlg_filter_all_rlyt);
		dlg_filter_gb5_0 = (GeneralButton)findViewById(R.id.dlg_filter_gb5_0);
		dlg_filter_gb5_1 = (GeneralButton)findViewById(R.id.dlg_filter_gb5_1);
		dlg_filter_gb5_2 = (GeneralButton)findViewById(R.id.dlg_filter_gb5_2);
		img_skyline_between_date_state = (ImageView)findViewById(R.id.skyline_up_date);
		img_skyline_up_date = (ImageView)findViewById(R.id.skyline_between_date_state);
		img_skyline_under_state = (ImageView)findViewById(R.id.skyline_under_state);
		filter_listview = (ListView)findViewById(R.id.dlg_filter_listview);
		lyt_menu = (LinearLayout)findViewById(R.id.dlg_filter_lyt_menu);
		lyt_ev = (LinearLayout)findViewById(R.id.dlg_filter_lyt_ev);
		te0 = (TextEditBar)findViewById(R.id.dlg_filter_te_0);
		te0.setBgNull(true);
		te0.setTitleTextSzie(17);
		te0.SetTitleTextColor(0xff595959);
		te0.SetValueTextColor(0xff595959);
		te0.setValueTextSzie(17);
		te0.setHintTextColor(0xffaaaaaa);
		iv_split_line_te_1 = (ImageView)findViewById(R.id.iv_split_line_te_1);
		te1 = (TextEditBar)findViewById(R.id.dlg_filter_te_1);
		te1.setBgNull(true);
		te1.setTitleTextSzie(17);
		te1.SetTitleTextColor(0xff595959);
		te1.SetValueTextColor(0xff595959);
		te1.setValueTextSzie(17);
		te1.setHintTextColor(0xffaaaaaa);
		btn_clear = (Button)findViewById(R.id.dlg_filter_btn_clear);
		btn_clear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // Read once here; a login that happens while the dialog is open does not change this flag.
        if(LoginUtil.CheckLogin()){
        	login = 1;
        }
		// Each branch shows a different subset of the shared layout; a type outside 1 to 4 leaves
		// the layout's default visibility in place.
		if (dlgparam.type == 1)
		{
			_type = 1;
			initType1(dlgparam);
		}else if (dlgparam.type == 2)
		{
			_type = 2;
			initType2();
		}else if (dlgparam.type == 3) {
			// Type 3 does not set _type, so it stays 0 and confirm skips the numeric order-number
			// check.
			initType3();
			// These five labels are appended to the caller's own alist_content list, so a list
			// passed in with items already in it ends up with the time ranges after them.
			dlgparam.alist_content.add("全部");
			dlgparam.alist_content.add("今天");
			dlgparam.alist_content.add("本周");
			dlgparam.alist_content.add("本月");
			dlgparam.alist_content.add("本年");
			// The caller's item-click listener gets the list clicks directly; the dialog itself
			// does not react to them.
			setTitleListView(dlgparam.alist_content,1, midItemClickListenter); 
		}else if (dlgparam.type == 4)
		{
			_type = 4;
			initType4();
		}
		// The order-number field's title and hint follow ordertype 1, 2 or 3; any other value
		// keeps the texts from the layout.
		if(dlgparam.ordertype == 1)
		{
			te1.SetTitelText("订单编号");
			te1.setHintText("请输入订单编号");
		}else if (dlgparam.ordertype == 2) {
			te1.SetTitelText("退货单号");
			te1.setHintText("请输入退货单编号");
		}else if (dlgparam.ordertype == 3) {
			te1.SetTitelText("收货单号");
			te1.setHintText("请输入收货单号");
		}
		// Assigned after the type init and before initTitle; the confirm handler reads this field
		// when it is clicked, so setBackResultLister can still replace it later.
		this.backResultLister = backResultLister;
		initTitle();
	}


	public List<AllVendersResult.AllvendersInfo> getVenders() {
		return venders;
	}


	public void setVenders(List<AllVendersResult.AllvendersInfo> venders) {
		this.venders = venders;
	}


	public List<LoadBrandResult.BrandInfo> getBrands() {
		return brands;
	}


	public void setBrands(List<LoadBrandResult.BrandInfo> brands) {
		this.brands = brands;
	}


	/**
	 * Wires the shared header (cancel on the left, confirm on the right) and the clear button; the
	 * confirm handler reads whatever state the pickers have left behind by the time it is pressed.
	 */
	public void initTitle() {
		//初始化header
		RelativeLayout rlyt_top = (RelativeLayout)findViewById(R.id.header_rly_top);
		rlyt_top.setBackgroundResource(R.drawable.body_bg_1);
		header_img_home = (ImageView)findViewById(R.id.header_img_home);
		header_tv_title = (TextView)findViewById(R.id.header_tv_title);
		header_img_return = (ImageView)findViewById(R.id.header_img_return);
		header_txt_finish = (TextView)findViewById(R.id.header_txt_finish);
		header_txt_return = (TextView)findViewById(R.id.header_tv_return);
		header_img_home.setVisibility(View.GONE);
		header_tv_title.setText(R.string.filter_dialog_title);
		header_txt_return.setText("取消");
		header_txt_return.setVisibility(View.VISIBLE);
		header_img_return.setVisibility(View.GONE);
		header_txt_finish.setText("确定");
		header_txt_finish.setVisibility(View.VISIBLE);
		header_tv_title.setTextColor(_context.getResources().getColor(R.color.color_black_222222));
		//初始化header完毕
		//设置监听
		if (header_txt_return != null) {
			header_txt_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Cancel only dismisses; no listener is called and the current selections stay
					// in the fields.
					dismiss();
				}
			});
		}
		if (header_txt_finish != null) {
			header_txt_finish.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Only the type-2 order filter checks the number: an empty value passes, and a
					// non-empty value that StringUtil.isInteger rejects shows a toast and returns
					// without dismissing.
					if(_type == 2)
					{
						String orderno = te1.getTextValue();
						if(orderno.length()>0 && !StringUtil.isInteger(orderno))
						{
							ToastShow.showToast(_context, "订单单号必须为数字！", 1000);
							return;
						}
					}
					if (backResultLister != null) {
						AllVendersResult.AllvendersInfo info2 = new AllVendersResult.AllvendersInfo();
						 TextView tv0 = dlg_filter_gb5_0.getTxt_right();
						 TextView tv1 = dlg_filter_gb5_1.getTxt_right();
						 TextView tv2 = dlg_filter_gb5_2.getTxt_right();

						// With no seeded supplier, a new info0 takes the label text and the id of
						// the matching name in venders. The match ignores case and does not stop
						// at the first hit, so the last matching entry wins. If venders is empty
						// the id is -1, and if nothing matches it keeps the object's default.
						if (info0 == null){
							info0 = new AllVendersResult.AllvendersInfo();
							if (tv0 != null){
								info0.venderName = tv0.getText().toString();
								if (getVenders() != null && getVenders().size() >0){
									List<AllVendersResult.AllvendersInfo> vv = getVenders();
									for (int i = 0; i < vv.size(); i++){
										if (vv.get(i).venderName.equalsIgnoreCase(info0.venderName)){
											info0.venderId = vv.get(i).venderId;
										}
									}
								}else{
									info0.venderId = -1;
								}
							}
						}else{
							if (tv0 != null){
								// A seeded supplier whose name still equals the label keeps its id
								// untouched; only a changed label triggers the lookup again.
								if (!info0.venderName.equalsIgnoreCase(tv0.getText().toString())){
									info0.venderName = tv0.getText().toString();
									if (getVenders() != null && getVenders().size() >0){
										List<AllVendersResult.AllvendersInfo> vv = getVenders();
										for (int i = 0; i < vv.size(); i++){
											if (vv.get(i).venderName.equalsIgnoreCase(info0.venderName)){
												info0.venderId = vv.get(i).venderId;
											}
										}
									}else{
										info0.venderId = -1;
									}
								}
							}
						}

						// Brand resolution mirrors the supplier one but searches brands and stores
						// brandId in venderId. For example, a label "全部" after a loaded brand list
						// matches the inserted entry and yields id -1.
						if (info1 == null){
							info1 = new AllVendersResult.AllvendersInfo();
							if (tv1 != null){
								info1.venderName = tv1.getText().toString();
								if (getBrands() != null && getBrands().size()>0){
									List<LoadBrandResult.BrandInfo> bb = getBrands();
									for (int i = 0; i < bb.size(); i++){
										if (bb .get(i).brandName.equalsIgnoreCase(info1.venderName)){
											info1.venderId = getBrands().get(i).brandId;
											System.out.println(info1.venderId+"--info1.venderId");
										}
									}
								}else{
									info1.venderId = -1;
								}
							}
						}else{
							if (tv1 != null){
								if (!info1.venderName.equalsIgnoreCase(tv1.getText().toString())){
									info1.venderName = tv1.getText().toString();
									System.out.println(tv1.getText().toString()+"--tv1===no null");
									if (getBrands() != null && getBrands().size()>0){
										List<LoadBrandResult.BrandInfo> bb = getBrands();
										for (int i = 0; i < bb.size(); i++){
											if (bb .get(i).brandName.equalsIgnoreCase(info1.venderName)){
												info1.venderId = getBrands().get(i).brandId;
												System.out.println(info1.venderId+"--info1.venderId");
											}
										}
									}else{
										info1.venderId = -1;
									}
								}
							}
						}

						if (chooseCat != null){
							info2.venderId = chooseCat.getCatId();
							info2.venderName = chooseCat.getCatName();
						}

						// The category is passed through as chosen in CategoryDialog, or null
						// after clear or when never chosen.
						backResultLister.backResult(info0, info1, chooseCat);
					}
					if(orderResultLister != null)
					{
						// OrderResultLister gets the four raw trimmed strings (goods name, order
						// number, date label, state label) and does no id lookup; it runs in
						// addition to BackResultLister when both are set.
						orderResultLister.backResult(te0.getTextValue().trim(),te1.getTextValue().trim(),dlg_filter_gb5_1.txt_right.getText().toString().trim(),dlg_filter_gb5_2.txt_right.getText().toString().trim());
					}

					// Dismissal comes only after both listeners have run, and it is skipped when
					// the order-number check above returned early.
					dismiss();
				}
			});
		}
		//初始化监听完毕
		btn_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Resets every picker label to "全部" and drops the three selection objects, so the
				// next confirm rebuilds info0 and info1 from the labels instead of reusing seeded
				// ids.
				TextView tv0 = dlg_filter_gb5_0.getTxt_right();
				TextView tv1 = dlg_filter_gb5_1.getTxt_right();
				TextView tv2 = dlg_filter_gb5_2.getTxt_right();
				if (tv0 != null){
					tv0.setText("全部");
				}
				if (tv1 != null){
					tv1.setText("全部");
				}
				if (tv2 != null){
					tv2.setText("全部");
				}

				if (chooseCat != null){
					chooseCat = null;
				}

				if (info0 != null){
					info0 = null;
				}

				if (info1 != null){
					info1 = null;
				}
				// Only the type-2 layout clears its text fields here; type 4 leaves te1 as typed.
				if(_dlgparam.type == 2)
				{
					te0.setValue("");
					te1.setValue("");
				}
			}
		});
	}
	/**
	 * Confirm callback for the supplier/brand/category layout; info1 carries a brand id and name
	 * in the supplier-shaped object.
	 */
	public interface BackResultLister
	{

		/**
		 * info0 and info1 are never null when called from confirm, because the handler creates
		 * them if missing; cat may be null.
		 */
		void backResult(AllVendersResult.AllvendersInfo info0, AllVendersResult.AllvendersInfo info1, CategoryValue cat);
	}
	
	public BackResultLister getBackResultLister() {
		return backResultLister;
	}

	public void setBackResultLister(BackResultLister backResultLister) {
		this.backResultLister = backResultLister;
	}

	

	public OrderResultLister getOrderResultLister() {
		return orderResultLister;
	}

	public void setOrderResultLister(OrderResultLister OrderResultLister) {
		this.orderResultLister = OrderResultLister;
	}


	//初始化供应商/品牌/分类 界面
	public void initType1(DialogParam dlgparam)
	{
		// Type 1 hides the list and text fields and shows the three picker rows: supplier, brand
		// and category.
		filter_listview.setVisibility(View.GONE);
		lyt_menu.setVisibility(View.VISIBLE);
		lyt_ev.setVisibility(View.GONE);
		dlg_filter_gb5_0.setVisibility(View.VISIBLE);
		dlg_filter_gb5_0.getTxt_left().setText("供应商");
		dlg_filter_gb5_1.getTxt_left().setText("品牌");
		dlg_filter_gb5_2.getTxt_left().setText("分类");
		dlg_filter_gb5_0.setTxt_leftColor(0xff595959);
		dlg_filter_gb5_0.setTxt_leftSzie(17);
		dlg_filter_gb5_0.setTxt_rightColor(0xff595959);
		dlg_filter_gb5_0.setTxt_rightSzie(17);
		dlg_filter_gb5_0.settxt_rightLenth(0, 0, 0, 0);
		dlg_filter_gb5_0.settxt_leftLenth();
		// With showVender false the supplier row is hidden, so its label stays as the layout gives
		// it and confirm resolves info0 from that hidden text.
		if(!dlgparam.showVender)
		{
			dlg_filter_gb5_0.setVisibility(View.GONE);
			img_skyline_between_date_state.setVisibility(View.GONE);
		}
		dlg_filter_gb5_1.setTxt_leftColor(0xff595959);
		dlg_filter_gb5_1.setTxt_leftSzie(17);
		dlg_filter_gb5_1.setTxt_rightColor(0xff595959);
		dlg_filter_gb5_1.setTxt_rightSzie(17);
		dlg_filter_gb5_1.settxt_rightLenth(0, 0, 0, 0);
		dlg_filter_gb5_1.settxt_leftLenth();
		dlg_filter_gb5_2.setTxt_leftColor(0xff595959);
		dlg_filter_gb5_2.setTxt_leftSzie(17);
		dlg_filter_gb5_2.setTxt_rightColor(0xff595959);
		dlg_filter_gb5_2.setTxt_rightSzie(17);
		dlg_filter_gb5_2.settxt_rightLenth(0, 0, 0, 0);
		dlg_filter_gb5_2.settxt_leftLenth();
		dlg_filter_gb5_0.setGeneralButtonBgNull();
		dlg_filter_gb5_0.setGeneralButtonHight(43, 3);
		dlg_filter_gb5_0.setBackgroundColor(0xffFFFFFF);
		dlg_filter_gb5_1.setGeneralButtonBgNull();
		dlg_filter_gb5_1.setGeneralButtonHight(43, 3);
		dlg_filter_gb5_1.setBackgroundColor(0xffFFFFFF);
		dlg_filter_gb5_2.setGeneralButtonBgNull();
		dlg_filter_gb5_2.setGeneralButtonHight(43, 3);
		dlg_filter_gb5_2.setBackgroundColor(0xffFFFFFF);
		img_skyline_between_date_state.setVisibility(View.VISIBLE);
		img_skyline_under_state.setVisibility(View.VISIBLE);
		img_skyline_up_date.setVisibility(View.VISIBLE);
		//表中数据初始化
		if(_map!=null && _map.size()>0)
		{
			// When _map is non-empty it must hold "venderName", "brandName" and "cateName"; blank
			// values leave the layout's default label.
			if (_map.get("venderName").toString().trim().length()>0){
				dlg_filter_gb5_0.txt_right.setText(_map.get("venderName").toString().trim());
				String aa = _map.get("venderName").toString().trim();
			}
			if (_map.get("brandName").toString().trim().length()>0){
				dlg_filter_gb5_1.txt_right.setText(_map.get("brandName").toString().trim());
				String bb = _map.get("brandName").toString().trim();
			}
			if (_map.get("cateName").toString().trim() != null && _map.get("cateName").toString().trim().length() > 0){
				dlg_filter_gb5_2.txt_right.setText(_map.get("cateName").toString().trim());
				String cc = _map.get("cateName").toString().trim();
			}
		}//表中数据初始化完毕
		//按钮监听事件
		dlg_filter_gb5_0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// A non-empty venders list means the loadvenders call already succeeded, so the
				// cached or newly built sort dialog is shown without a request.
				if(getVenders() != null && getVenders().size()!=0)
				{
					if(sortDialog ==null)
					{
						ArrayList<String> data = new ArrayList<String>();
						for (int i = 0; i < getVenders().size(); i++){
							data.add(getVenders().get(i).venderName);
						}
						sortDialog = new LetterSortDialog(_context, R.style.DialogFilter, data, "供应商", 1);
						sortDialog.setOnItemSelLister(new LetterSortDialog.OnItemSelectenerLister() {
							
							@Override
							public void OnItemClick(String sel) {
								dlg_filter_gb5_0.getTxt_right().setText(sel);
								
							}
						});
						sortDialog.show();
						
					}
					else
					{
						sortDialog.show();
					}
				}
		
					else		
					{
						// After a failed request venders stays empty, so the next tap sends the
						// request again.
						_progressDialog = new TempletProgressDialog(_context, R.layout.dlg_mangocity_loading2, R.style.FullHeightDialog);
						_progressDialog.show();
						QuickOrderStoreGoodsBean request = new QuickOrderStoreGoodsBean();
						// The user's eid is added only when logged in; otherwise the request goes
						// without it.
						if (login == 1) request.eid= Session.getInstance().getUser().getEid();
						String requestparam = Constant.createRequestParam("cmd=loadvenders&param=", request);
						StringRequest sr=Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener<String>() {
			
			                @Override
			                public void onResponse(String response) {
								_progressDialog.cancel();
			                    String json=response;
			                    Gson gson_watch=new Gson();
			                    // The response is parsed straight into AllVendersResult; a body
			                    // Gson cannot map throws here, before the progress dialog is
			                    // closed.
			                    AllVendersResult result = gson_watch.fromJson(json, new TypeToken<AllVendersResult>(){}.getType());
								if(result.isSuccess())
			                    {
									// These locals shadow the info0/info1 fields and only build
									// list entries. The resulting order is: the all-suppliers
									// entry, then, when logged in, a "已合作" header with id -1
									// followed by rows with isco true, then a "未合作" header with id
									// -1 followed by rows with isco false.
									AllVendersResult.AllvendersInfo info0 = new AllVendersResult.AllvendersInfo();
				            		info0.venderId = Constant.ALL_VENDER_ID;
				            		info0.venderName = _context.getResources().getString(R.string.s_vender);
				            		getVenders().add(info0);

									if (login == 1){
										AllVendersResult.AllvendersInfo info1 = new AllVendersResult.AllvendersInfo();
										info1.venderId = -1;
										info1.venderName = "已合作";
										getVenders().add(info1);
										for (int i = 0; i < result.rows.size(); i++){
											if (result.rows.get(i).isco){
												getVenders().add(result.rows.get(i));
											}
										}
									}

									// Because both headers use id -1, choosing a header label
									// resolves to -1 at confirm, the same id the empty-list case
									// gives.
									AllVendersResult.AllvendersInfo info2 = new AllVendersResult.AllvendersInfo();
									info2.venderId = -1;
									info2.venderName = "未合作";
									getVenders().add(info2);
									for (int i = 0; i < result.rows.size(); i++){
										if (!result.rows.get(i).isco){
											getVenders().add(result.rows.get(i));
										}
									}
				            		// Names are copied in the same order as venders, so the sort
				            		// dialog's strings line up with the entries confirm will
				            		// search.
				            		ArrayList<String> data = new ArrayList<String>();
				        			for (int i = 0; i < getVenders().size(); i++){
				        				data.add(getVenders().get(i).venderName);
				        			}
				            		// This assignment caches the dialog, so later taps take the
				            		// sortDialog.show() path above without rebuilding.
				            		sortDialog = new LetterSortDialog(_context, R.style.DialogFilter, data, "供应商", 1);
				                	sortDialog.setOnItemSelLister(new LetterSortDialog.OnItemSelectenerLister() {
										
										@Override
										public void OnItemClick(String sel) {
											dlg_filter_gb5_0.getTxt_right().setText(sel);
											
										}
									});
				                	sortDialog.show();
			                    }else
			                    {
			                    	Toast  toast =Toast.makeText(_context,"请求供应商失败!", Toast.LENGTH_SHORT);
			        				toast.setGravity(Gravity.CENTER, 0, 0);
			        				toast.show();
			                    }
			                }     
			            }, new Response.ErrorListener() {

			                @Override
			                public void onErrorResponse(VolleyError error) {
			                	_progressDialog.cancel();
			                    // Errors are passed to the shared Base handler with a "login" tag;
			                    // no retry happens here.
			                    Base.getInstance().onErrorResponse("login",error);
			                }
			            });
			            Base.getInstance().getRequestQueue().add(sr);
					}

			}
		});
		dlg_filter_gb5_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{

				// The row is made unclickable so a second tap cannot start another request or
				// dialog; only the sort dialog's dismiss listener re-enables it.
				dlg_filter_gb5_1.setClickable(false);
				// An empty brands list triggers loadbrands with an empty brandName; a non-empty
				// list is reused without a request.
				if(getBrands()==null || getBrands().size()<=0)
				{
					_progressDialog = new TempletProgressDialog(_context, R.layout.dlg_mangocity_loading2, R.style.FullHeightDialog);
					_progressDialog.show();
					LoadBrandBean request = new LoadBrandBean();
					request.brandName="";
					String requestparam = Constant.createRequestParam("cmd=loadbrands&param=", request);
					StringRequest sr=Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener<String>() {

						@Override
						public void onResponse(String response)
						{
							String json=response;
							Gson gson_watch=new Gson();
							LoadBrandResult result= gson_watch.fromJson(json, new TypeToken<LoadBrandResult>(){}.getType());
			                if(result.isSuccess())
			                {
			            		ArrayList<String> data = new ArrayList<String>();
								// A "全部" entry with id -1 is placed first in both brands and the
								// names list, so clearing back to "全部" resolves to -1 at confirm.
								LoadBrandResult.BrandInfo info1 = new LoadBrandResult.BrandInfo();
								info1.brandId = -1;
								info1.brandName = "全部";
								getBrands().add(info1);
								data.add(info1.brandName);
			                	for (int i = 0; i < result.rows.size(); i++){
			                		LoadBrandResult.BrandInfo info =result.rows.get(i);
									getBrands().add(info);
									data.add(info.brandName);
								}
			            		// Unlike the supplier picker, a new brand dialog is built on every
			            		// tap and is not kept in a field.
			            		LetterSortDialog sortDialog = new LetterSortDialog(_context, R.style.DialogFilter, data, "品牌", 2);
					            sortDialog.setOnItemSelLister(new LetterSortDialog.OnItemSelectenerLister() {
									
									@Override
									public void OnItemClick(String sel) {
										dlg_filter_gb5_1.getTxt_right().setText(sel);
										
									}
								});
					            // Re-enabling on dismiss makes the row usable again whether the
					            // user picks a brand or backs out.
					            sortDialog.setOnDismissListener(new OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										dlg_filter_gb5_1.setClickable(true);
										
									}
								});
					            sortDialog.show();
							 _progressDialog.cancel();
			                }else
			                {
			                	// On a failed result the toast shows and the progress dialog
			                	// closes, but no sort dialog is created, so the dismiss listener
			                	// that would make the row clickable again is never set.
			                	Toast  toast =Toast.makeText(_context,"请求供应商失败!!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								 _progressDialog.cancel();
			                }
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Base.getInstance().onErrorResponse("login",error);
							_progressDialog.cancel();
						}
					});
					Base.getInstance().getRequestQueue().add(sr);	
			
			}else
		{
					if(getBrands()!=null && getBrands().size()>0)
					{
						// The progress dialog here is shown and cancelled in the same call, with
						// the name list built from the cached brands in between.
						_progressDialog = new TempletProgressDialog(_context, R.layout.dlg_mangocity_loading2, R.style.FullHeightDialog);
						_progressDialog.show();
						ArrayList<String> data = new ArrayList<String>();
						for (int i = 0; i < getBrands().size(); i++) {
							data.add(getBrands().get(i).brandName);
						}
	            		LetterSortDialog sortDialog = new LetterSortDialog(_context, R.style.DialogFilter, data, "品牌", 2);
	            		
	            		
			            sortDialog.setOnItemSelLister(new LetterSortDialog.OnItemSelectenerLister() {
							
							@Override
							public void OnItemClick(String sel) {
								dlg_filter_gb5_1.getTxt_right().setText(sel);
								
							}
						});
			            sortDialog.setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								dlg_filter_gb5_1.setClickable(true);
								
							}
						});
			            sortDialog.show();
						 _progressDialog.cancel();
						
					}
					
				}
				
			}

		});
		// The category row opens CategoryDialog each time; no category list is cached in this
		// class.
		dlg_filter_gb5_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				goToCategory();
			}
		});
		
		
		//按钮监听事件设置完毕
	}

	/**
	 * The anonymous subclass hooks onChooseCat3, so only a third-level pick updates chooseCat and
	 * the category label.
	 */
	private void goToCategory() {
		CategoryDialog catDialog = new CategoryDialog(_context, R.style.DialogFilter) {
			@Override
			public void onChooseCat3(CategoryValue catLV3)
			{
				chooseCat = catLV3;
				dlg_filter_gb5_2.getTxt_right().setText(catLV3.getCatName());
				dismiss();
			}
		};
		catDialog.show();
	}

	private void onItemChoose(DialogParam dlgParam, int position) {
		LogUtils.d(1,1,1);

		dismiss();
		// Shows the chosen list entry's text in the middle picker row, after dismiss() has been
		// called.
		dlg_filter_gb5_1.txt_right.setText(dlgParam.alist_content.get(position).toString());
	}
	//初始化订单筛选 界面
	public void initType2() 
	{
		// Type 2 shows the goods-name and order-number fields plus the date and status rows, and
		// hides the supplier row.
		filter_listview.setVisibility(View.GONE);
		lyt_menu.setVisibility(View.VISIBLE);
		lyt_ev.setVisibility(View.VISIBLE);
		te0.showDeviderLines(false);
		te0.setValueTextSzie(17);
		te0.setTitleTextSzie(17);
		te0.setHeight(CodeUtil.dip2px(_context, 43));
		te1.showDeviderLines(false);
		te1.showDeviderLines(false);
		te1.setValueTextSzie(17);
		te1.setTitleTextSzie(17);
		te1.setHeight(CodeUtil.dip2px(_context, 43));
		dlg_filter_gb5_0.setVisibility(View.GONE);
		dlg_filter_gb5_1.getTxt_left().setText("日期");
		dlg_filter_gb5_2.getTxt_left().setText("状态");
		dlg_filter_gb5_1.setTxt_leftColor(0xff595959);
		dlg_filter_gb5_1.setTxt_leftSzie(17);
		dlg_filter_gb5_1.setTxt_rightColor(0xff595959);
		dlg_filter_gb5_1.setTxt_rightSzie(17);
		dlg_filter_gb5_2.setTxt_leftColor(0xff595959);
		dlg_filter_gb5_2.setTxt_leftSzie(17);
		dlg_filter_gb5_2.setTxt_rightColor(0xff595959);
		dlg_filter_gb5_2.setTxt_rightSzie(17);
		dlg_filter_gb5_1.setGeneralButtonBgNull();
		dlg_filter_gb5_1.setGeneralButtonHight(43, 3);
		dlg_filter_gb5_1.setBackgroundColor(0xffFFFFFF);
		dlg_filter_gb5_2.setGeneralButtonBgNull();
		dlg_filter_gb5_2.setGeneralButtonHight(43, 3);
		dlg_filter_gb5_2.setBackgroundColor(0xffFFFFFF);
		img_skyline_between_date_state.setVisibility(View.VISIBLE);
		img_skyline_under_state.setVisibility(View.VISIBLE);
		img_skyline_up_date.setVisibility(View.VISIBLE);
		//表中数据初始化
		if(_map!=null && _map.size()>0)
		{
			// A non-empty _map must hold "goodsname", "orderno", "date" and "state" for this
			// layout.
			te0.setValue(_map.get("goodsname").toString());
			te1.setValue(_map.get("orderno").toString());
			dlg_filter_gb5_1.txt_right.setText(_map.get("date").toString());
			dlg_filter_gb5_2.txt_right.setText(_map.get("state").toString());
		}//表中数据初始化完毕
		
		
		dlg_filter_gb5_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The current date label is handed to the picker, which can use it to mark the
				// present choice; the returned text replaces the label.
				ChooseDateDialog cdialog = new ChooseDateDialog(_context, R.style.DialogFilter,dlg_filter_gb5_1.txt_right.getText().toString().trim());
				cdialog.setOnItemChooseDateLister(new ChooseDateDialog.OnItemChooseDate() {
					
					@Override
					public void onItemChooseDate(String text) {
						dlg_filter_gb5_1.txt_right.setText(text);
					}
				});
				cdialog.show();
				
			}
		});
		dlg_filter_gb5_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// ordertype is passed on so the status picker can offer states for that kind of
				// order; its result only replaces the label text.
				ChooseStateDialog cstatedialog = new ChooseStateDialog(_context, R.style.DialogFilter,dlg_filter_gb5_2.txt_right.getText().toString().trim(),_dlgparam.ordertype);
				cstatedialog.setOnItemChooseStateLister(new ChooseStateDialog.OnItemChooseState() {
					
					@Override
					public void onItemChooseState(String text) {
						dlg_filter_gb5_2.txt_right.setText(text);
						
					}
				});
				cstatedialog.show();
			}
		});
		
	}
	//初始化单号筛选 界面
		public void initType4() 
		{
			// Type 4 is the type-2 layout with the goods-name field and its divider hidden.
			filter_listview.setVisibility(View.GONE);
			lyt_menu.setVisibility(View.VISIBLE);
			lyt_ev.setVisibility(View.VISIBLE);
			// te0 is hidden but still filled from _map below, and confirm still passes its value
			// to OrderResultLister, so the goods name from the map goes back out unchanged.
			te0.setVisibility(View.GONE);
            iv_split_line_te_1.setVisibility(View.GONE);
            te1.showDeviderLines(false);
            te1.showDeviderLines(false);
            te1.setValueTextSzie(17);
            te1.setTitleTextSzie(17);
            te1.setHeight(CodeUtil.dip2px(_context, 43));
            dlg_filter_gb5_0.setVisibility(View.GONE);
            dlg_filter_gb5_1.getTxt_left().setText("日期");
            dlg_filter_gb5_2.getTxt_left().setText("状态");
            dlg_filter_gb5_1.setTxt_leftColor(0xff595959);
            dlg_filter_gb5_1.setTxt_leftSzie(17);
            dlg_filter_gb5_1.setTxt_rightColor(0xff595959);
            dlg_filter_gb5_1.setTxt_rightSzie(17);
            dlg_filter_gb5_2.setTxt_leftColor(0xff595959);
            dlg_filter_gb5_2.setTxt_leftSzie(17);
            dlg_filter_gb5_2.setTxt_rightColor(0xff595959);
            dlg_filter_gb5_2.setTxt_rightSzie(17);
            dlg_filter_gb5_1.setGeneralButtonBgNull();
            dlg_filter_gb5_1.setGeneralButtonHight(43, 3);
            dlg_filter_gb5_1.setBackgroundColor(0xffFFFFFF);
            dlg_filter_gb5_2.setGeneralButtonBgNull();
            dlg_filter_gb5_2.setGeneralButtonHight(43, 3);
            dlg_filter_gb5_2.setBackgroundColor(0xffFFFFFF);
    		img_skyline_between_date_state.setVisibility(View.VISIBLE);
    		img_skyline_under_state.setVisibility(View.VISIBLE);
    		img_skyline_up_date.setVisibility(View.VISIBLE);
            //表中数据初始化
    		if(_map!=null && _map.size()>0)
    		{
    			// The same four _map keys as type 2 are needed here, including "goodsname" for the
    			// hidden field.
    			te0.setValue(_map.get("goodsname").toString());
    			te1.setValue(_map.get("orderno").toString());
    			dlg_filter_gb5_1.txt_right.setText(_map.get("date").toString());
    			dlg_filter_gb5_2.txt_right.setText(_map.get("state").toString());
    		}//表中数据初始化完毕
            
            
            dlg_filter_gb5_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ChooseDateDialog cdialog = new ChooseDateDialog(_context, R.style.DialogFilter,dlg_filter_gb5_1.txt_right.getText().toString().trim());
					cdialog.setOnItemChooseDateLister(new ChooseDateDialog.OnItemChooseDate() {
						
						@Override
						public void onItemChooseDate(String text) {
							dlg_filter_gb5_1.txt_right.setText(text);
						}
					});
					cdialog.show();
					
				}
			});
            dlg_filter_gb5_2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					ChooseStateDialog cstatedialog = new ChooseStateDialog(_context, R.style.DialogFilter,dlg_filter_gb5_2.txt_right.getText().toString().trim(),_dlgparam.ordertype);
					cstatedialog.setOnItemChooseStateLister(new ChooseStateDialog.OnItemChooseState() {
						
						@Override
						public void onItemChooseState(String text) {
							dlg_filter_gb5_2.txt_right.setText(text);
							
						}
					});
					cstatedialog.show();
				}
			});
		}
	public OnItemChoose3 getOnItemChooseLister() {
		return onItemChooseLister;
	}
	public void setOnItemChooseLister(OnItemChoose3 onItemChooseLister) {
		this.onItemChooseLister = onItemChooseLister;
	}
	/**
	 * Type 3 shows only the list; the list's content and click handling are set separately by
	 * setTitleListView.
	 */
	public void initType3() {
		filter_listview.setVisibility(View.VISIBLE);
		lyt_menu.setVisibility(View.GONE);
	}
	/**
	 * List adapter for the type-3 layout: one GeneralButton row per label, with the right-hand
	 * image shown only on the row at _selPos.
	 */
	class DialogAdapter extends BaseAdapter
	{
		ArrayList<String> _datas;
		int _selPos;
		public DialogAdapter(ArrayList<String> _datas,int selPos) {
			super();
			this._datas = _datas;
			this._selPos = selPos ;
		}

	

		@Override
		public int getCount() {
			return _datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the label; callers that need the text must index
			// the data list themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		class Hold
		{
			GeneralButton gb;
		}
		/**
		 * Rows are recycled through the Hold tag, so each call sets the check image's visibility
		 * both ways; otherwise a reused row could keep a stale mark.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			Hold tag;
			if( itemView == null )
			{
				itemView = LayoutInflater.from(_context).inflate(R.layout.dlg_filter_listview_item, null);
				tag = new Hold();
				tag.gb = (GeneralButton)itemView.findViewById(R.id.dlg_filter_lv_item_lyt);
				itemView.setTag(tag);
			}else
			{
				tag = (Hold)itemView.getTag();
			}
			if(_selPos == position)
			{
				tag.gb.getImg_right().setVisibility(View.VISIBLE);
			}else
			{
				tag.gb.getImg_right().setVisibility(View.GONE);
			}
			tag.gb.getTxt_left().setText(_datas.get(position));
			
			return itemView;
		}
		
	}
	public void setTitleListView(ArrayList<String> _datas,int typeNum,AdapterView.OnItemClickListener midItemClickListenter)
	{
		// A null list only writes a debug log and leaves the ListView with no adapter or click
		// listener.
		if(_datas==null)
		{
			CodeUtil.dBug(TAG, "datas:"+(_datas==null));
		}else
		{
			// The adapter holds the caller's list, so items added to it later show up only after
			// the adapter is told the data changed.
			DialogAdapter dlgadapter = new DialogAdapter(_datas,sel);
			filter_listview.setAdapter(dlgadapter);
			filter_listview.setOnItemClickListener(midItemClickListenter);
		}
	}
	/**
	 * Confirm callback for the order layouts; it carries the displayed texts, and date and state
	 * are label strings rather than codes.
	 */
	public interface OrderResultLister
	{
		void backResult(String goodsName , String orderNo , String date , String state);
	}
	/**
	 * Listener type for a chosen list position; the dialog only stores it and exposes it through
	 * the getter and setter.
	 */
	public interface OnItemChoose3
	{
		void onItemChoose(DialogParam dlgParam,int position);
	}
}
