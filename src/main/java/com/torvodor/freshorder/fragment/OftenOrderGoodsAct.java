/*
 * Shows the current user's frequently ordered goods, fetching them from the server once and
 * reading them from a local database afterwards. On creation it sets the header, wires the cart
 * icon and loads the data. While the static Constant.isFirst flag is set, it posts a
 * querygoodslist request and replaces the local GeneralValue table with the returned rows, each
 * stamped with the user's eid. Once the flag is cleared, it reads the rows for that eid from
 * "zdbvender.db" instead. Either path ends in bindData, or in the empty-result layout when no rows
 * come back.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.OftenOrderGoodsAdapter;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.request.PlugHttpRequest;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import framework.utils.DbUtils;
import framework.utils.db.sqlite.WhereBuilder;
import framework.utils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenOrderGoodsAct extends OrderBaseAct {

    private static final String TAG = OftenOrderGoodsAct.class.getName();

    @ViewInject(R.id.fl_goods_layout)
    private FrameLayout fl_goods_layout;

    @ViewInject(R.id.iv_often_carimage)
    private ImageView iv_often_carimage;

    @ViewInject(R.id.tv_often_cartqty)
    private TextView tv_often_cartqty;

    @ViewInject(R.id.ll_no_goods_result)
    private LinearLayout ll_no_goods_result;

    @ViewInject(R.id.lv_often_goods_list)
    private ListView lv_often_goods_list;


    /**
     * Opened in initData before any request is sent, so the response callback in sendRequest can
     * write to it.
     */
    private DbUtils db;
    /**
     * Reassigned wholesale by the database query or the parsed response rather than filled in
     * place.
     */
    private List<GeneralValue> goodsList;
    private OftenOrderGoodsAdapter goodsAdapter;

    private PlugHttpRequest plugHttpRequest;
    private CgenarelQueryValue request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_often_goods, -1);
        // Runs after the layout is set because the listener and data steps use the layout's views.
        init();
    }

    private void init() {
        // An exception in any step is logged and skips the steps after it, so a listener failure
        // also prevents loading data.
        try {
            initUI();
            initListener();
            initData();
        } catch (Exception e) {
            LogUtil.e(TAG, e, "初始化异常");
        }
    }

    private void initUI() {
        Base.getInstance().initHeadView(this, "常订商品", false, false, null, null);
    }

    private void initListener() {

        iv_often_carimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 购物车

                Map<String, String> param = new HashMap<String, String>();
                param.put("to", "ShopCart");
                // Only when checkLogin returns true is the cart opened here; the "to" entry names
                // the destination that listenBackResults checks for.
                if (checkLogin(param, false)) {
                    goToActivity(ShoppingCartFragment.class, "-1", -1);
                }
            }
        });

    }

    private void initData() {

        User user = Session.getInstance().getUser();

        // A handle is created on every initData call, and the same file serves both the cache read
        // and the cache write.
        db = DbUtils.create(this, "zdbvender.db");
        try {
            // The cart count is fetched only for a logged-in user; its failure is logged and does
            // not stop the list from loading.
            if (LoginUtil.CheckLogin()) {
                GetCartCountUtil.getCartCount(this, tv_often_cartqty, 2);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e, "获取购物车商品数量异常");
        }

        // Constant.isFirst is static, so it is shared by every instance; sendRequest clears it
        // after the first response, and later openings read the cached rows.
        if (Constant.isFirst) {
            getData();
        } else {
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            } else {
                goodsList.clear();
            }

            try {
                // Rows are filtered by the current user's eid, which sendRequest stamped on each
                // row before saving.
                goodsList = db.findAll(GeneralValue.class, WhereBuilder.b("eid", "=", user.getEid()));
            } catch (DbException e) {
                e.printStackTrace();
            }

            // An empty result, for example a cache filled for a different eid, hides the goods
            // frame and shows the no-result layout.
            if (!goodsList.isEmpty()) {
                bindData(goodsList);
            } else {
                fl_goods_layout.setVisibility(View.GONE);
                ll_no_goods_result.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getData() {

        initParam();
    }

    private void initParam() {

        // eid and userId are sent as strings, while catType and the paging values are sent as
        // integers; the whole map becomes one JSON string under the "param" key.
        Map<String, Object> requestPara = new HashMap<>();
        User user = Session.getInstance().getUser();
        if (user != null) {
            requestPara.put("eid", String.valueOf(user.getEid()));
            requestPara.put("userId", String.valueOf(user.getUserId()));
        }
        requestPara.put("catType", 1);
        requestPara.put("pageNo", 1);
        // Only the first page of at most 50 rows is requested, and no other page is fetched.
        requestPara.put("pageSize", 50);

        Map<String, String> request = new HashMap<>();
        request.put("param", JsonUtil.javaBeanToJson(requestPara));

        int eid = user.getEid();

        sendRequest(request, eid);
    }

    private void sendRequest(Map<String, String> param, final int eid) {


        // The server command is chosen by the cmd query parameter appended to the shared base URL.
        String path = Constant.URL + "?cmd=querygoodslist";

        HttpEngine.sendNativeRequest(this, path, param, new HttpEngine.ResponseListener<String>() {
            @Override
            public void onResponse(String jsonRes) {

                JsonStrSerial jss = new JsonStrSerial(jsonRes);
                if (goodsList == null) {
                    goodsList = new ArrayList<>();
                }
                // The "rows" array of the response is parsed into GeneralValue objects and
                // replaces any previous list.
                goodsList = (List<GeneralValue>) jss.getList("rows", GeneralValue.class);
                if (goodsList.size() > 0) {

                    // Stamping eid here lets the later cache read in initData find these rows by
                    // user.
                    for (GeneralValue gv : goodsList) {
                        gv.setEid(eid);
                    }
                    // The whole table is cleared before saving, so it holds only this latest
                    // response; a database error is only printed, and the fetched list is still
                    // shown.
                    try {
                        /**删除常订表的记录*/
                        db.deleteAll(GeneralValue.class);
                        db.saveAll(goodsList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    bindData(goodsList);
                } else {
                    // On an empty response the cached rows are left as they were, because deletion
                    // happens only in the non-empty branch.
                    fl_goods_layout.setVisibility(View.GONE);
                    ll_no_goods_result.setVisibility(View.VISIBLE);
                }

                // Cleared after any response, even an empty one, so the next opening reads from
                // the database instead of the network.
                Constant.isFirst = false;
            }
        });
    }

    private void bindData(List<GeneralValue> list) {

        // The adapter is built only on the first call, with the list passed at that time.
        if (goodsAdapter == null) {
            goodsAdapter = new OftenOrderGoodsAdapter(this,list,tv_often_cartqty);
        }

        lv_often_goods_list.setAdapter(goodsAdapter);

        goodsAdapter.notifyDataSetChanged();

        lv_often_goods_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A state of 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL: when the user starts
                // dragging, focus is taken from whichever view holds it.
                if(scrollState==1){
                    View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }



    @Override
    protected int getModuleId() {
        return 0;
    }

    @Override
    public void listenBackResults(int requestCode, ParamResult backResult) {

        super.listenBackResults(requestCode, backResult);
        // Handled only after the base class has processed the result, and only for request code
        // 1201 with a return code of 0.
        if (requestCode == 1201) {
            if (backResult.getRetCode() == 0) {
                Map<String, String> res = JsonUtil.jsonToJaveBean(backResult.getJsonParamStr(), Map.class);
                // Defaults to an empty string, so a result without a "to" entry opens nothing.
                String jsonStr = "";
                if (res.containsKey("to"))
                    jsonStr = res.get("to");

                // The comparison ignores case; a match opens HomeOrderAct with menuIndex "3".
                if ("ShopCart".equalsIgnoreCase(jsonStr)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("menuIndex", "3");
                    goToActivity(HomeOrderAct.class, map, -1);
                }
            }

        }

    }
}
