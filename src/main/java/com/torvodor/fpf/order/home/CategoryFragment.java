/*
 * Shows a two-pane category browser: a left list of first-level categories loaded from the server,
 * and a right panel that lays out the selected category's second-level groups, each with its
 * third-level items in rows of up to three tappable cells. A local entry with id -1 is put in
 * front of the server list; choosing it builds a fixed promo/new/often-ordered group on the device
 * instead of sending a request. The message panel belongs to that first entry. Third-level taps,
 * the search box (keyboard Enter or a picked suggestion) and message rows all go through the host
 * HomeOrderAct to other screens. initWebView sets image_Url, which later prefixes the picture
 * paths of the local cells, and a button toggles a reservation date kept in preferences.
 */
package com.torvodor.fpf.order.home;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.Utility;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.GoodsNameFilterAdapter;
import com.torvodor.freshorder.dialog.DateChooseDialog;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.NoticeDetailAct;
import com.torvodor.freshorder.fragment.OftenOrderGoodsAct;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.ui.PlugSearchBar;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DBHelper;
import com.torvodor.freshorder.util.DateUtil;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.business.CheckUserUtil;
import com.torvodor.yoop.pulltorefresh.ui.SimpleLVAdapter;
import com.torvodor.yoop.request.PlugHttpRequest;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.zdb.common.model.MessageValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 商品分类视图
 */
public class CategoryFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * First-level category column; catLv1Adapter fills it, and its selected position drives the
     * row highlight.
     */
    @ViewInject(R.id.frm_cgy_left_lv)
    private ListView left_lv;
    /**
     * Right-hand container that doSetCatLv23Grid empties and refills with one inflated block per
     * second-level category.
     */
    @ViewInject(R.id.ll_catsLv23)
    private LinearLayout ll_catsLv23;
    @ViewInject(R.id.frm_cgy_include_search)
    private RelativeLayout rlyt_search;
    @ViewInject(R.id.header_img_return)
    private ImageView header_img_return;
    @ViewInject(R.id.wv_home_adv)
    private WebView wv_adv;
    /**
     * Message panel, visible only while the first left entry is selected.
     */
    @ViewInject(R.id.ll_message_layout)
    private LinearLayout ll_message_layout;
    @ViewInject(R.id.lv_msg_list)
    private ListView lv_msg_list;
    /**
     * Reservation toggle; its label follows the "setOrder" preference and is refreshed on every
     * requestCatLv1 call.
     */
    @ViewInject(R.id.tv_set_reservation_order)
    private TextView tv_set_order;

    /**
     * Image loader given its default loading and failure images in init; intCa3tCell uses it to
     * show every third-level picture.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Both request objects are rebuilt on every call, so each field only holds the most recent
     * request.
     */
    private PlugHttpRequest requestCatLv1;
    private PlugHttpRequest requestCatLv23;
    /**
     * Keeps the selected position that getViewLv1 reads to decide which row is drawn highlighted.
     */
    private SimpleLVAdapter catLv1Adapter;
    /**
     * getMsgItemView reads rows back through this adapter, so it must be assigned before setItems
     * makes the list draw.
     */
    private SimpleLVAdapter msgAdapter;
    private PlugSearchBar plugSearchBar;

    private DBHelper helper;

    /**
     * 搜索控件
     */
    @ViewInject(R.id.search_bar_left_lyt)
    private LinearLayout search_bar_left_lyt;
    @ViewInject(R.id.search_bar_img_icon)
    private ImageView search_bar_img_icon;
    @ViewInject(R.id.search_bar_txt_name)
    private AutoCompleteTextView search_bar_txt_name;
    @ViewInject(R.id.search_bar_right_img)
    private ImageView search_bar_right_img;
    @ViewInject(R.id.search_bar_right_scan)
    private TextView search_bar_right_scan;

    /**
     * Base taken from Constant.URL by initWebView; it stays empty when the URL lacks "jsonsrv",
     * and then the local cell picture paths are used unprefixed.
     */
    private String image_Url = ""; // 图片服务器地址
    /**
     * Badge counts from the latest first-level response; intCa3tCell shows them only when they are
     * nonzero.
     */
    private int promoNum = 0;
    private int newNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be injected before init runs, because init and the methods it calls use the
        // injected fields at once.
        View view = inflater.inflate(R.layout.frm_category, container, false);
        // onTouch returns false, so this listener never consumes touches on the root view.
        view.setOnTouchListener(this);
        ViewUtils.inject(this, view);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Each time the fragment is shown again it reloads the categories, messages and ad page;
     * hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestCatLv1();
            initWebView();
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        /**
         * 获取Webview的设置
         */
        final WebSettings ws_adv = wv_adv.getSettings();
        /** 设置允许执行脚本 */
        ws_adv.setJavaScriptEnabled(true);
        // Every "jsonsrv" occurrence is removed to get the base address, which is also kept in
        // image_Url for picture paths.
        String path = Constant.URL;
        if (path.contains("jsonsrv")) {
            path = path.replace("jsonsrv", "");
            image_Url = path;
        }
        // Appends the page path stored under preference "1" and the current millisecond time as
        // "t", so each load asks for a different URL and a cached copy is not reused.
        path = path + PreferManagerUtil.getPreferString("1", "")
                + "?t=" + System.currentTimeMillis();
        wv_adv.loadUrl(path);
    }

    private void init(View view) {
        // initWebView runs here as well as in onHiddenChanged, so image_Url is set before any cell
        // is built.
        initWebView();
        plugSearchBar = new PlugSearchBar(this, search_bar_img_icon, search_bar_right_img, search_bar_txt_name, search_bar_right_scan, 2);
        Base.getInstance().initHeadView(this, view, "分类商品", false, false, null, null);
        search_bar_left_lyt.setVisibility(View.GONE);
        initAutoCompleteTextView();
        //输入键盘搜索键监听事件
        search_bar_txt_name.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key-down. Returning false lets the field still get its
                // default key handling. The search opens even when the text is empty.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    HomeOrderAct act = (HomeOrderAct) getActivity();
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("comeFrom", "search");
                    param.put("key", search_bar_txt_name.getText().toString());
                    act.goToActivity(SupplierQeueryResultAct.class, param, null);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                return false;
            }
        });
        // The loader is set up before requestCatLv1 is sent, because the cells built from its
        // response display images through it.
        bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
        // 设置默认加载图片，当url为空或加载失败
        bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
        bitmapUtils.configDefaultLoadFailedImage(com.torvodor.fpflib.R.drawable.img_default_bg_220x220);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and has no alpha
        // channel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        requestCatLv1();
        tv_set_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If a reservation is set, this tap clears "chooseDate" and the flag. Otherwise it
                // opens the date dialog, and the date is saved only if it passes the check below.
                if (PreferManagerUtil.getPreferBool("setOrder", false)) {
                    PreferManagerUtil.setPreferString("chooseDate", "");
                    Toast toast = Toast.makeText(getActivity(), "预约订单时间取消成功!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    PreferManagerUtil.setPreferString("setOrder", false);
                    tv_set_order.setText("预约订单日期设定");
                } else {
                    DateChooseDialog dcd = new DateChooseDialog(getActivity());
                    dcd.setOnItemOKDateLister(new DateChooseDialog.OnItemOKDate() {

                        @Override
                        public void onItemOKDate(String date) {
                            // delayDate comes from DateUtil.getNextDay with the current time and
                            // "3". Both sides are parsed with "yyyy-MM-dd", so only the day
                            // counts: a date on delayDate's day is accepted, and one day earlier
                            // is refused.
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            String delayDate = DateUtil.getNextDay(
                                    sdf.format(new Date()), "3");
                            if (DateUtil.strToDate(date, "yyyy-MM-dd").getTime() < DateUtil
                                    .strToDate(delayDate, "yyyy-MM-dd")
                                    .getTime()) {
                                Toast toast = Toast
                                        .makeText(getActivity(), "设置失败,预约订单交货时间不能早于"
                                                        + delayDate + ",请重新选择日期!",
                                                Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                PreferManagerUtil.setPreferString("chooseDate",
                                        date);
                                Toast toast = Toast.makeText(getActivity(),
                                        "预约订单时间设置成功!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                tv_set_order.setText("取消预约订单日期");
                                PreferManagerUtil.setPreferString("setOrder", true);
                            }
                        }
                    });
                    dcd.show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Scan results go to the search bar, which started the scan.
        plugSearchBar.onAfterScan(requestCode, resultCode, intent);
    }

    /**
     * @Description: 选择子分类商品
     */
    private void onChooseCat3(CategoryValue catLV3) {
        // The login check runs first and is not tested for a result, so the screen opens after it
        // either way. Id 3 opens the often-ordered screen. Every other id, including the local 1
        // and 2, opens the result screen with the id as text, the name and the category object.
        CheckUserUtil.checkUserLogin(getActivity());
        HomeOrderAct act = (HomeOrderAct) getActivity();
        if (catLV3.getCatId() == 3) //常订
            act.goToActivity(OftenOrderGoodsAct.class, null, null);
        else {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("comeFrom", "category");
            param.put("catId", String.valueOf(catLV3.getCatId()));
            param.put("catName", catLV3.getCatName());
            param.put("choosetCat", catLV3);
            act.goToActivity(SupplierQeueryResultAct.class, param, null);
        }
    }

    /**
     * @Description: 查询一级分类商品
     */
    private void requestCatLv1() {
        requestCatLv1 = new PlugHttpRequest(getActivity()) {

            @Override
            protected void comRequest(JsonStrSerial respReuslt) {
                // The counts are read from the response before the cells are built, so the promo
                // and new badges show these values.
                promoNum = respReuslt.getParaInt("promoNum");
                newNum = respReuslt.getParaInt("newNum");

                // Inserting the local entry at index 0 makes it the default selection, so
                // doSetCatLv1Grid first loads the promo/new/often-ordered group.
                List<CategoryValue> lv1s = respReuslt.getList("rows", CategoryValue.class);
                CategoryValue cv = new CategoryValue();
                cv.setCatName("新品/促销");
                cv.setCatId(-1);
                lv1s.add(0, cv);
                // doSetCatLv1Grid makes the message panel visible; the check below then hides it
                // again when the response has no messages.
                doSetCatLv1Grid(lv1s);

                /**
                 * 查询消息列表
                 */
                final List<MessageValue> msgList = respReuslt.getList("msgList", MessageValue.class);
                if (null != msgList && !msgList.isEmpty()) {
                    ll_message_layout.setVisibility(View.VISIBLE);
                    // A message tap opens the detail screen with the title and content copied into
                    // a MessageInfo.
                    msgAdapter = new SimpleLVAdapter(lv_msg_list) {

                        @Override
                        public void onItemSelect(View view, int position) {
                            super.onItemSelect(view, position);
                            MessageValue mv = msgList.get(position);
                            MessageInfo info = new MessageInfo();
                            info.setMsgTitle(mv.getTitle());
                            info.setMsgtext(mv.getContent());
                            HomeOrderAct hoa = (HomeOrderAct) getActivity();
                            hoa.goToActivity(NoticeDetailAct.class, info, -1);
                        }

                        @Override
                        public View getCustView(int position, View view, ViewGroup viewGroup) {
                            return getMsgItemView(position, view, viewGroup);
                        }

                    };
                    msgAdapter.setItems(msgList);
                    // Called after setItems, since the height depends on the rows now in the list.
                    Utility.setListViewHeightBasedOnChildren(lv_msg_list);
                } else //没有消息时不显示
                    ll_message_layout.setVisibility(View.INVISIBLE);
            }

        };
        // The request is sent before the toggle label is set; the label comes from the preference
        // at once and does not wait for the response.
        searchCat1();
        if (PreferManagerUtil.getPreferBool("setOrder", false)) {
            tv_set_order.setText("取消预约订单日期");
        } else {
            tv_set_order.setText("预约订单日期设定");
        }
    }

    /**
     * Reuses convertView when given. If the adapter has no item at this position, a reused row
     * keeps its old texts.
     */
    private View getMsgItemView(int position, View convertView, ViewGroup parent) {
        View item = null;
        if (convertView == null)
            item = LayoutInflater.from(getActivity()).inflate(R.layout.frm_msg_list_item, null);
        else
            item = convertView;
        TextView tv_title = (TextView) item.findViewById(R.id.tv_msg_title);
        TextView tv_content = (TextView) item.findViewById(R.id.tv_msg_content);
        MessageValue mv = (MessageValue) msgAdapter.getItem(position);
        if (null != mv) {
            // A colon is added after the title to separate it from the content.
            tv_title.setText(mv.getTitle() + ":");
            tv_content.setText(mv.getContent());
        }
        return item;
    }

    /**
     * @Title: initAutoCompleteTextView
     * @Description: 初始化搜索框信息
     */
    private void initAutoCompleteTextView() {
        // A readable database is opened here and handed to the suggestion adapter, which queries
        // goods names against it.
        helper = new DBHelper(getActivity());
        SQLiteDatabase db = helper.getReadableDatabase();
        search_bar_txt_name.setDropDownBackgroundResource(com.torvodor.fpflib.R.color.color_bg_gray_f5f5f5);
        GoodsNameFilterAdapter mGoodsNameAdapter = new GoodsNameFilterAdapter(getActivity(), null, 0, db);
        search_bar_txt_name.setAdapter(mGoodsNameAdapter);
        // A threshold of 1 starts suggestions from the first typed character.
        search_bar_txt_name.setThreshold(1);// 输入1个字母就开始查询

        //点击自动匹配框 调转
        search_bar_txt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // On a suggestion pick the widget has already put that suggestion's text into the
                // field, so the search key is the chosen text.
                CheckUserUtil.checkUserLogin(getActivity());
                HomeOrderAct act = (HomeOrderAct) getActivity();
                Map<String, String> param = new HashMap<String, String>();
                param.put("comeFrom", "search");
                param.put("key", search_bar_txt_name.getText().toString());
                act.goToActivity(SupplierQeueryResultAct.class, param, null);
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    /**
     * @Description: 请求一级分类接口
     */
    private void searchCat1() {
        // No parameters are sent; the response is handled by the callback made in requestCatLv1.
        String path = "loadbigcategorylist";
        requestCatLv1.requestParaObj(path, null);
    }

    /**
     * @param catLev1s
     * @Description: 设置一级分类界面
     */
    private void doSetCatLv1Grid(List<CategoryValue> catLev1s) {
        // An empty or null list changes nothing, and any earlier adapter stays in place. Otherwise
        // the first entry's children load at once.
        if (catLev1s != null && !catLev1s.isEmpty()) {
            // 默认加载第一个一级分类的子分类
            CategoryValue altCat = catLev1s.get(0);
            requestCatLv23(altCat);
            ll_message_layout.setVisibility(View.VISIBLE);
            catLv1Adapter = new SimpleLVAdapter(left_lv) {
                @Override
                public View getCustView(int position, View view, ViewGroup parent) {
                    return getViewLv1(position, view, parent);
                }

                @Override
                public void onItemSelect(View view, int position) {
                    super.onItemSelect(view, position);
                    // Invalidating redraws every row, so the highlight moves from the old
                    // selection to the new one.
                    notifyDataSetInvalidated();
                    requestCatLv23((CategoryValue) catLv1Adapter
                            .getItem(position));
                    // Only index 0, the local entry, keeps the message panel.
                    if (position == 0) //显示消息列表
                        ll_message_layout.setVisibility(View.VISIBLE);
                    else //否则不显示
                        ll_message_layout.setVisibility(View.GONE);
                }
            };
            catLv1Adapter.setItems(catLev1s);
        }
    }

    /**
     * @Description: 设置一级目录listview
     */
    private View getViewLv1(int position, View view, ViewGroup parent) {
        // Rows are reused when possible. The selected row is painted white and all others use
        // cat1_bg, so the background is set on every bind.
        if (view == null) {
            view = getActivity().getLayoutInflater().inflate(R.layout.item_category_txt, null);
        }
        if (position == catLv1Adapter.getSelectPosition()) {
            view.setBackgroundResource(com.torvodor.fpflib.R.color.white);
        } else {
            view.setBackgroundResource(com.torvodor.fpflib.R.color.cat1_bg);
        }
        CategoryValue catLV1 = (CategoryValue) catLv1Adapter.getItem(position);
        TextView item_cgy_txt = (TextView) view.findViewById(R.id.item_cgy_txt);
        item_cgy_txt.setText(catLV1.getCatName());
        return view;
    }

    /**
     * @param cat
     * @Description: 生成二级分类树接口
     */
    @SuppressWarnings("serial")
    private void requestCatLv23(CategoryValue cat) {
        // A null category is ignored. Id -1 builds one group on the device with three children,
        // ids 1, 2 and 3, whose picture paths come from preferences "2", "3" and "4". Any other id
        // asks the server for that category's second-level list.
        if (cat != null) {
            if (-1 == cat.getCatId()) {
                CategoryValue midCv = new CategoryValue();
                midCv.setCatId(-1);
                midCv.setCatName("新品/促销");

                List<CategoryValue> childList = new ArrayList<>();
                CategoryValue cv3 = new CategoryValue();
                cv3.setCatId(1);
                cv3.setCatName("促销");
                cv3.setPicUrl(PreferManagerUtil.getPreferString("2", ""));
                childList.add(cv3);

                cv3 = new CategoryValue();
                cv3.setCatId(2);
                cv3.setCatName("新品");
                cv3.setPicUrl(PreferManagerUtil.getPreferString("3", ""));
                childList.add(cv3);

                cv3 = new CategoryValue();
                cv3.setCatId(3);
                cv3.setCatName("常订商品");
                cv3.setPicUrl(PreferManagerUtil.getPreferString("4", ""));
                childList.add(cv3);

                midCv.setChilds(childList);

                List<CategoryValue> list = new ArrayList<>();
                list.add(midCv);
                doSetCatLv23Grid(list);
            } else {
                String path = "querymidcategorylist";
                Map<String, Object> paras = new HashMap<String, Object>();
                // catId is sent as a string, as in onChooseCat3.
                paras.put("catId", String.valueOf(cat.getCatId()));
                requestCatLv23 = new PlugHttpRequest(getActivity()) {

                    @Override
                    protected void comRequest(JsonStrSerial respReuslt) {
                        List<CategoryValue> catLv2s = respReuslt.getList("rows", CategoryValue.class);
                        //右侧是分类大小集合
                        doSetCatLv23Grid(catLv2s);
                    }
                };
                requestCatLv23.requestParaObj(path, paras);
            }
        }
    }

    /**
     * @param catLv2s
     * @Description: 生成二级分类树
     */
    private void doSetCatLv23Grid(List<CategoryValue> catLv2s) {
        // The container is cleared before the null check, so an empty or failed result leaves the
        // right panel blank instead of stale.
        ll_catsLv23.removeAllViews();
        if (catLv2s != null && !catLv2s.isEmpty()) {
            for (CategoryValue cat2 : catLv2s) {
                ll_catsLv23.addView(getViewLv2(cat2));
            }
        }
    }

    /**
     * @param catLV2
     * @Description: 初始化二级分类标题
     */
    private View getViewLv2(CategoryValue catLV2) {
        // Inflates a new block per group with no reuse; the old blocks were dropped by
        // removeAllViews.
        View viewCat2 = getActivity().getLayoutInflater().inflate(R.layout.frm_category_lv_cat2, null);
        TextView cat2NameTv = (TextView) viewCat2.findViewById(R.id.tv_catLv2Name);
        cat2NameTv.setText(catLV2.getCatName());
        initCat3Grid(catLV2, viewCat2);
        return viewCat2;
    }

    /**
     * @param catLV2
     * @param catLv2View
     * @Description: 三级商品分类GridView
     */
    private void initCat3Grid(CategoryValue catLV2, View catLv2View) {
        // Clears the row container so that only the rows added below remain.
        LinearLayout ll_custGridCat3_root = (LinearLayout) catLv2View.findViewById(R.id.ll_custGridCat3);
        ll_custGridCat3_root.removeAllViews();

        List<CategoryValue> catLV3s = catLV2.getChilds();

        // cycleAddCat3View removes the items it places from the list it is given, so this list is
        // empty once the rows are built.
        if (catLV3s != null && !catLV3s.isEmpty())
            cycleAddCat3View(ll_custGridCat3_root, catLV3s);
    }

    /**
     * @param ll_custGridCat3_root
     * @param leafCat3s            待添加的三级分类，每行最多三个，已添加的会从列表中移除
     * @Description: 三级分类树
     */
    private void cycleAddCat3View(LinearLayout ll_custGridCat3_root, List<CategoryValue> leafCat3s) {
        // Each call fills one row from the head of the list, removes those items, adds the row,
        // then calls itself on the rest. Seven items give rows of 3, 3 and 1, with three calls.
        // Slots with no item keep the layout's own visibility.
        if (leafCat3s == null || leafCat3s.isEmpty())
            return;
        View frm_category_gv_cat3 = getActivity().getLayoutInflater().inflate(R.layout.frm_category_gv_cat3, null);
        int del_count = 0;
        TextView tv_count;
        if (leafCat3s.size() >= 1) {
            LinearLayout ll_catCell1 = (LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell1);
            tv_count = (TextView) frm_category_gv_cat3.findViewById(R.id.tv_cateCell_count_1);
            intCa3tCell(ll_catCell1, leafCat3s.get(0), tv_count);
            del_count++;
        }
        if (leafCat3s.size() >= 2) {
            LinearLayout ll_catCell2 = (LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell2);
            tv_count = (TextView) frm_category_gv_cat3.findViewById(R.id.tv_cateCell_count_2);
            intCa3tCell(ll_catCell2, leafCat3s.get(1), tv_count);
            del_count++;
        }
        if (leafCat3s.size() >= 3) {
            LinearLayout ll_catCell3 = (LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell3);
            // The third cell is given no badge view, so counts appear only in the first two
            // positions of a row.
            intCa3tCell(ll_catCell3, leafCat3s.get(2), null);
            del_count++;
        }
        // Removing index 0 del_count times drops exactly the items placed in this row, so the
        // recursive call starts at the next one.
        for (int i = 0; i < del_count; i++)
            leafCat3s.remove(0);
        ll_custGridCat3_root.addView(frm_category_gv_cat3);
        cycleAddCat3View(ll_custGridCat3_root, leafCat3s);
    }

    /**
     * @param cat3LL
     * @param cat
     * @param tv_count 数量角标，可为null
     * @Description:三级分类单元格
     */
    private void intCa3tCell(LinearLayout cat3LL, final CategoryValue cat, TextView tv_count) {
        // Ids 1 to 3 add image_Url in front of the stored path. Other ids resolve the path through
        // FileServiceUtil. Badges show for 1 and 2 only when their count is nonzero; other ids,
        // except 3, hide the badge.
        cat3LL.setVisibility(View.VISIBLE);
        CustomView catImg = (CustomView) cat3LL.findViewWithTag("tag_catImg");
        String picUrl = "";
        switch (cat.getCatId()) {
            case 1: //促销
                if (tv_count != null && promoNum != 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(promoNum + "");
                }
                picUrl = image_Url + cat.getPicUrl();
                break;
            case 2: //新品
                if (tv_count != null && newNum != 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(newNum + "");
                }
                picUrl = image_Url + cat.getPicUrl();
                break;
            case 3: //常订
                picUrl = image_Url + cat.getPicUrl();
                break;
            default:
                if (tv_count != null)
                    tv_count.setVisibility(View.GONE);
                picUrl = FileServiceUtil.getImgUrl(cat.getPicUrl(), null, 0);
                break;
        }
        bitmapUtils.display(catImg, picUrl);
        TextView tag_catName = (TextView) cat3LL.findViewWithTag("tag_catName");
        tag_catName.setText(cat.getCatName());
        // The image and the name both call onChooseCat3 with this cell's category.
        catImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onChooseCat3(cat);
            }
        });
        tag_catName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onChooseCat3(cat);
            }
        });

    }

    /**
     * Returning false leaves every touch for the views below to handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
