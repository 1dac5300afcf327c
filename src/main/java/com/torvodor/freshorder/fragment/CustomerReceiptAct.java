/*
 * Shows a paged, pull-to-refresh list of customer receipts and lets the user narrow it by goods
 * name or through a filter dialog. onCreate runs init, which reads the launch flag, hides unused
 * search-bar controls, wires listeners and builds the ListPage that performs the first search. The
 * name search and the filter dialog share one CustomerReceiveReq (crReq) and the underscore filter
 * fields: each path rewrites those fields, copies them into crReq and calls
 * listPage.doSearch(crReq). The back key uses the launch flag to decide whether to reopen the home
 * screen on a given menu before closing.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.cusiui.grid.ListPage;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.FilterDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.fragment.request.CustomerReceiveReq;
import com.torvodor.freshorder.fragment.response.CustomerReceiveResp;
import com.torvodor.freshorder.model.ReceiptValue;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.DateUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.business.OrderStateUtil;
import com.torvodor.sys.entity.SysUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 收货单列表
 */
public class CustomerReceiptAct extends OrderBaseAct {

    private static final String TAG = CustomerReceiptAct.class.getName();
    /*** 收货单列表 **/
    @ViewInject(R.id.frm_receive_data_list)
    private PullToRefreshListView receive_list;
    /*** 收货单列表 **/
    @ViewInject(R.id.frm_receive_layout)
    private LinearLayout frm_receive_layout;
    @ViewInject(R.id.frm_receive_no_data_layout)
    private LinearLayout frm_receive_no_data_layout;


    /*** 商品名称输入框 **/
    @ViewInject(R.id.search_bar_txt_name)
    private AutoCompleteTextView search_bar_txt_name;
    /*** 筛选按钮 */
    @ViewInject(R.id.search_bar_right_txt)
    private Button search_bar_right_txt;
    @ViewInject(R.id.search_bar_left_lyt)
    private LinearLayout search_bar_left_lyt;
    @ViewInject(R.id.search_bar_right_img)
    private ImageView img_rfilter;
    @ViewInject(R.id.search_bar_right_scan)
    private TextView search_bar_right_scan;
    /**
     * Filled only by the filter dialog callback with the keys sheetId, date and state; cleared
     * before each dialog result and by the name search, so setQueryFilter can tell when no dialog
     * filter is pending.
     */
    private HashMap<String, Object> querymap = new HashMap<String, Object>();
    /*** 弹出筛选框 */
    private FilterDialog dlg_filter;
    /**
     * Working filter values copied into crReq; a _sheetId of -1 is what the code sends when no
     * receipt number is entered.
     */
    private String _goodsname = "";
    private String _state = "";
    private String _beginDt = "";
    private String _endDt = "";
    private long _sheetId = 0;
    private CustomerReceiveReq crReq;
    /**
     * 根据商品图片地址加载商品图片信息
     **/
    private BitmapUtils bitmapUtils;
    /**
     * Reassigned every time a row is bound, so it only holds the thumbnails of the most recently
     * bound row.
     */
    private CustomView[] iv;
    private ListPage<CustomerReceiveResp, ReceiptValue> listPage;
    /**
     * Launch-source flag read by onKeyDown; stays "0" unless the launch parameters carry a
     * non-empty string.
     */
    private String comFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTorvoDorContentView(R.layout.frm_receipt_list, -1);
        init();
    }

    /*** 初始化 ***/
    private void init() {
        // Any exception during setup is logged and swallowed, so the screen can open with
        // listeners or the list page not yet created.
        try {
            // Runs first so comFlag is set before anything else; initListener runs before
            // initData, which is fine because its listeners only use crReq and listPage after
            // setup has finished.
            receiveData();
            initUI();
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e, "初始化异常");
        }

    }

    /** 显示TOP标题按钮  */
    private void initUI() {
        img_rfilter.setVisibility(View.GONE);
        search_bar_right_scan.setVisibility(View.GONE);
        search_bar_right_txt.setVisibility(View.VISIBLE);
        search_bar_left_lyt.setVisibility(View.GONE);
        search_bar_txt_name.setHint("输入商品名称");
        // 创建BitmapUtils对象
        bitmapUtils = BitmapHelp.getBitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);// 设置默认显示
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_bg_220x220);// 设置下载失败默认显示
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    private void initListener() {
        // Treats ENTER or an unknown key code as a submit: all filters are reset, the trimmed name
        // becomes the search key and the list is reloaded from page one. Returning false lets the
        // view handle the key as usual.
        search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    clearResult();
                    querymap.clear();
                    _goodsname = search_bar_txt_name.getText().toString().trim();
                    // Set after clearResult, because clearResult blanks the key.
                    crReq.setKey(_goodsname);
                    listPage.doSearch(crReq);
                    // Hides the soft keyboard once the search has been issued.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        search_bar_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFilterDialog();
            }
        });

    }

    private void initData() {
        String tip = getResources().getString(R.string.grid_no_receipt_data);
        // Row clicks open CustomerReceiveDetailAct with the tapped ReceiptValue; row views are
        // built by getItemView.
        listPage = new ListPage<CustomerReceiveResp, ReceiptValue>(R.id.frm_receive_data_list, this, tip) {
            @Override
            protected void onItemSelect(View view, int position) {
                ReceiptValue value = listPage.getItem(position);
                goToActivity(CustomerReceiveDetailAct.class, value, -1);
            }

            @Override
            protected View getRowView(int position, View view, ViewGroup viewgroup) {
                return getItemView(position, view, viewgroup);
            }
        };
        // Must run before doSearch because it creates crReq when it is still null.
        initParam();
        listPage.doSearch(crReq);

    }

    private void initParam() {
        if (crReq == null) {
            crReq = new CustomerReceiveReq();
        }
        crReq.setUrl("receipt/cusReceive.do");
        crReq.setActive("doReceiveList");
        // The logged-in user is read from preferences under SESSION_USER, and that user's eid
        // scopes the query.
        SysUser user = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
        crReq.setCoEid(user.getId().getEid());
        // Starts with no receipt-number filter, the first page, and 10 rows per page.
        crReq.setSheetId(-1L);
        crReq.setPageNum(1);
        crReq.setPageSize(10);

    }

    /*
     * 接收启动参数中的来源标识
     */
    private void receiveData() {
        ParamResult pr = getActivityParams();
        // The anonymous TorvoDorType subclass carries the String type used to look up the
        // parameter.
        String res = (String) pr.get(new TorvoDorType<String>() {
        });
        // Only a non-empty string replaces the default "0".
        if (res != null && res.length() > 0 && !"".equals(res)) {
            comFlag = res;
        }
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates a row layout only when the list does not hand back a recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.frm_receipt_list_item, null);
        }
        ReceiptValue value = listPage.getItem(position);
        if (value != null) {
            TextView tv_delevery_time = (TextView) convertView.findViewById(R.id.item_frm_receive_time);
            TextView tv_receipt_no = (TextView) convertView.findViewById(R.id.item_frm_receive_txt2);
            TextView tv_vender = (TextView) convertView.findViewById(R.id.item_frm_odr_txt3);
            TextView tv_total_pay = (TextView) convertView.findViewById(R.id.item_frm_receive_money);
            TextView tv_receipt_status = (TextView) convertView.findViewById(R.id.item_frm_msg_rtxt);
            LinearLayout ll_goods_list = (LinearLayout) convertView.findViewById(R.id.item_frm_receive_lyt_goods_list);
            String deliveryDate = value.getEditDate();
            // Cuts everything from the last "." onward; a value with no dot is kept whole.
            if (deliveryDate.lastIndexOf(".") >= 0) {
                deliveryDate = deliveryDate.substring(0, deliveryDate.lastIndexOf("."));
            }
            // For example, "10:15:30.0" is shown as "10:15:30".
            tv_delevery_time.setText(deliveryDate);
            tv_receipt_no.setText(value.getSheetId() + "");
            tv_vender.setText(value.getVenderName());
            tv_total_pay.setText(CodeUtil.formatNum(value.getRecMoney()));

            // Status 5 shows 已收货, 6 shows 已完成, and every other value shows 待收货.
            if (value.getStatus() == 5) {
                tv_receipt_status.setText("已收货");
            } else if (value.getStatus() == 6) {
                tv_receipt_status.setText("已完成");
            } else {
                tv_receipt_status.setText("待收货");
            }

            // A recycled row may still hold the previous receipt's thumbnails, so they are removed
            // before new ones are added.
            if (ll_goods_list != null && ll_goods_list.getChildCount() > 0) {
                ll_goods_list.removeAllViews();
            }
            if (value.getItems() != null) {
                // One image view per item, each 60 dp square with a 6 px inner padding and 6 px
                // left and right margins, added in item order.
                iv = new CustomView[value.getItems().size()];
                for (int i = 0; i < iv.length; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.bitmapcache_customview_item, null);
                    iv[i] = (CustomView) view.findViewById(R.id.item_customview);
                    iv[i].setBackgroundResource(R.drawable.skyline_order_iamge_bg);
                    iv[i].setPadding(6, 6, 6, 6);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // bitmapUtils loads the picture asynchronously and shows the loading and
                    // failure images configured in initUI.
                    String picUrl = FileServiceUtil.getImgUrl(value.getItems().get(i).getPicUrl(), null, 0);
                    bitmapUtils.display(iv[i], picUrl);
                    lp1.setMargins(6, 0, 6, 0);
                    lp1.height = CodeUtil.dip2px(this, 60);
                    lp1.width = CodeUtil.dip2px(this, 60);
                    ll_goods_list.addView(iv[i], lp1);
                }
            }
            Log.d(TAG, "数据加载完毕");
        }
        return convertView;
    }


    /*** 弹出筛选对话框 ***/
    private void initFilterDialog() {
        DialogParam dlgParam = new DialogParam();
        dlgParam.type = 4;
        dlgParam.ordertype = 3;
        // Built anew on every click, so the dialog does not keep selections from a previous
        // opening.
        dlg_filter = new FilterDialog(this, R.style.DialogFilter, dlgParam, null, null, null, null, null, null);

        // The goods-name argument is ignored, so a key set by an earlier name search stays in
        // crReq alongside the dialog filters.
        dlg_filter.setOrderResultLister(new FilterDialog.OrderResultLister() {
            @Override
            public void backResult(String goodsname, String orderno, String date, String state) {
                querymap.clear();
                querymap.put("sheetId", orderno);
                querymap.put("date", date);
                querymap.put("state", state);
                setQueryFilter();
                listPage.doSearch(crReq);
            }
        });
        dlg_filter.show();
    }

    /***
     * 设置日期、收货单号、状态等查询
     */
    private void setQueryFilter() {
        // With an empty map, for instance right after a name search, crReq is left untouched.
        if (querymap.size() > 0) {
            String sheetId = querymap.get("sheetId").toString();
            String date = querymap.get("date").toString();
            String state = querymap.get("state").toString();
            if (sheetId.length() > 0) {
                // A non-numeric receipt number shows a toast and returns before crReq changes, so
                // the search issued by the dialog callback runs with the previous filters.
                if (!StringUtil.isInteger(sheetId)) {
                    Toast toast = Toast.makeText(CustomerReceiptAct.this, "收货单号必须为数字", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                _sheetId = Long.parseLong(sheetId);
            } else {
                // An empty receipt-number field maps to -1, the same value used by initParam and
                // clearResult.
                _sheetId = -1;
            }
            String timedate = date;
            // setDate and setState only update the underscore fields; they reach the request in
            // the lines that follow.
            setDate(timedate);
            String statusname = state;
            setState(statusname);

            crReq.setSheetId(_sheetId);
            crReq.setBeginDate(_beginDt);
            crReq.setEndDate(_endDt);
            crReq.setStatus(_state);
        }
    }

    /**
     * 日期筛选条件设置：
     * @param datetext:参数类型
     */
    public void setDate(String datetext) {
        if (datetext != null && !"".equals(datetext)) {
            // The keyword ranges are formatted as yyyy/MM/dd. Any other text is split on "-", so
            // "A-B" gives begin A and end B. A null or empty argument leaves the previous range in
            // place.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            if (datetext.equals("全部")) {
                _beginDt = "";
                _endDt = "";
            } else if (datetext.equals("今日")) {
                _beginDt = sdf.format(new Date());
                _endDt = sdf.format(new Date());
            } else if (datetext.equals("本周")) {
                _beginDt = sdf.format(DateUtil.getFirstDayOfWeek());
                _endDt = sdf.format(DateUtil.getLastDayOfWeek());
            } else if (datetext.equals("本月")) {
                _beginDt = sdf.format(DateUtil.getFirstdayofMonth());
                _endDt = sdf.format(DateUtil.getLastdayofMonth());
            } else if (datetext.equals("本年")) {
                _beginDt = sdf.format(DateUtil.getFirstdayofYear());
                _endDt = sdf.format(DateUtil.getLastdayofYear());
            } else {
                String[] temp = datetext.split("-");
                _beginDt = temp[0];
                _endDt = temp[1];
            }
        }
    }

    /**
     * 状态筛选条件设置：
     * @param statusname:状态名
     */
    public void setState(String statusname) {
        // Matches the label case-insensitively against the OrderStateUtil labels and stores the
        // matching code "0" to "6"; "全部" clears the filter, and a label that matches nothing keeps
        // the previous _state.
        if (statusname.equalsIgnoreCase("全部")) {
            _state = "";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state0)) {
            _state = "0";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state1)) {
            _state = "1";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state2)) {
            _state = "2";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state3)) {
            _state = "3";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state4)) {
            _state = "4";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state5)) {
            _state = "5";
        } else if (statusname.equalsIgnoreCase(OrderStateUtil.state6)) {
            _state = "6";
        }
    }

    /**
     * 清空查询条件
     */
    public void clearResult() {
        // Resets every filter before a name search; status is sent as null here, whereas
        // setQueryFilter sends "" for 全部.
        _goodsname = "";
        _state = "";
        _beginDt = "";
        _endDt = "";
        _sheetId = -1;
        crReq.setKey(_goodsname);
        crReq.setBeginDate(_beginDt);
        crReq.setEndDate(_endDt);
        crReq.setSheetId(_sheetId);
        crReq.setStatus(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With comFlag "-1" the screen just closes. With "0", "1", "2" or "4", HomeOrderAct is
        // opened on that menu first. Any other flag, such as "3", keeps menuIndex 0 and so opens
        // the first menu.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int menuIndex = 0;
            if (comFlag.equals("-1")) {//menuIndex==-1表示返回时不跳转首页
                menuIndex = -1;
            } else if (comFlag.equals("0")) {
                menuIndex = 0;
            } else if (comFlag.equals("1")) {
                menuIndex = 1;
            } else if (comFlag.equals("2")) {
                menuIndex = 2;
            } else if (comFlag.equals("4")) {
                menuIndex = 4;
            }
            if (menuIndex != -1) {//返回首页对应菜单
                goBack(menuIndex);
            }
            // finish is called before the key is passed on to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack(int menuIndex) {
        // The menu index is passed as a string value under menuIndex.
        Map<String, String> param = new HashMap<String, String>();
        param.put("menuIndex", menuIndex + "");
        goToActivity(HomeOrderAct.class, param, -1);
    }

    @Override
    protected int getModuleId() {
        return 0;
    }


}
