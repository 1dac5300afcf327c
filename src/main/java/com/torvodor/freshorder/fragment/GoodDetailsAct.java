/*
 * Shows one goods item's details and lets the user add it to the cart. On create, the JSON "data"
 * extra gives the goods and vendor ids. A POST through the shared Volley queue then fetches the
 * details, and setViewsValue fills in the name, price, trend arrows, units, summary and promotion
 * rows; when the opener is the supplier result screen, the name, price and category come from the
 * passed list item instead. Text watchers copy the amount and weight fields into goodsAmount and
 * goodsWeight, which the add-to-cart click reads. Cart actions go through checkLogin, and
 * listenBackResults resumes the pending add or cart view when a 1201 result with code 0 comes
 * back.
 */
package com.torvodor.freshorder.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.EditTextInputUtil;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.GetGoodDetaisBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.GetGoodDetailsResult;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.IsTrue;
import com.torvodor.freshorder.util.OnClickToPriceTrend;
import com.torvodor.freshorder.util.business.AddShoppingCartUtil;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.zdb.common.model.GeneralValue;
import com.torvodor.yoop.zdb.common.model.ParamValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Taps on the two cart buttons arrive in onClick, because initUI registers this activity as their
 * listener.
 */
public class GoodDetailsAct extends OrderBaseAct implements View.OnClickListener{
    /**
     * Set by receiveData and read by setViewsValue to branch on. It holds the screen that opened
     * this instance.
     */
    private String comfrom;
    private final static String TAG = GoodDetailsAct.class.getName();
    @ViewInject(R.id.fra_good_details_bottombar)
    LinearLayout fra_good_details_bottombar;
    // 维护一个最后商品信息列表
    public static ArrayList<LastGoodParam> lastGoodParamList = new ArrayList<LastGoodParam>();

    /**
     * Kept in step with et_amount_text by its watcher on every edit; an empty field sets it back
     * to 0, and 0 together with a zero weight blocks adding to the cart.
     */
    private int goodsAmount = 0;
    /**
     * Kept in step with et_weight_text by its watcher; a field holding only "." leaves the
     * previous value in place instead of parsing.
     */
    private double goodsWeight = 0.0;
    /**
     * Sent with both the details query and the cart add. receiveData sets them, and addShopping
     * overwrites them with its arguments. They stay 0 when the intent has no extras or an
     * unmatched _stateCode.
     */
    private int _goodId;
    private int _venderId;
    private Bitmap goodsBitmap;

    /**
     * One entry per gift tap, recording the goods and vendor that were on screen when the tap
     * opened the gift's details.
     */
    public class LastGoodParam {
        public int p_index;
        public int p_goodId;
        public int p_venderId;
    }

    @ViewInject(R.id.frm_good_details_name)
    private TextView frm_good_details_name;// 商品名称
    @ViewInject(R.id.frm_good_category)
    private TextView frm_good_category;// 商品类别
    @ViewInject(R.id.frm_good_brand)
    private TextView frm_good_brand;// 产地
    @ViewInject(R.id.frm_good_spec)
    private TextView frm_good_spec;// 商品规格
    @ViewInject(R.id.frm_good_bulk_price)
    private TextView frm_good_bulk_price;// 商品批发价格
    @ViewInject(R.id.frm_good_pack_price)
    private TextView frm_good_pack_price;// 商品分割单位的价格
    @ViewInject(R.id.frm_retrieve_password_good_pic)
    private ImageView frm_retrieve_password_good_pic;// 商品图片
    @ViewInject(R.id.frm_retrieve_password_good_small_pic)
    private ImageView frm_retrieve_good_small_pic;

    @ViewInject(R.id.et_detail_amount_text)
    private EditText et_amount_text;
    @ViewInject(R.id.et_detail_weight_text)
    private EditText et_weight_text;
    @ViewInject(R.id.tv_detail_pack_spec)
    private TextView tv_detail_pack_spec;
    @ViewInject(R.id.tv_detail_bulk_spec)
    private TextView tv_detail_bulk_spec;
    @ViewInject(R.id.tv_goods_summary)
    private TextView tv_goods_summary;

    @ViewInject(R.id.tv_detail_price_up)
    private TextView tv_price_up;
    @ViewInject(R.id.tv_detail_price_down)
    private TextView tv_price_down;

    @ViewInject(R.id.frm_genarel_text_cartqty)
    TextView frm_genarel_text_cartqty;
    @ViewInject(R.id.good_details_addto_shopcar)
    RelativeLayout good_details_addto_shopcar;
    @ViewInject(R.id.good_details_shopcar_counts)
    RelativeLayout good_details_shopcar_counts;// 查看购物车按钮
    @ViewInject(R.id.et_detail_goods_remark)
    private EditText et_detail_goods_remark;
    @ViewInject(R.id.layout_prom_content)
    LinearLayout layout_prom_content;
    @ViewInject(R.id.line_up_proms)
    ImageView line_up_proms;
    @ViewInject(R.id.title_prom)
    TextView title_prom;

    private BitmapUtils bitmapUtils;// 加载图片类库Bitmap
    /**
     * Filled only when opened from SupplierQeueryResultAct; setViewsValue reads it only in that
     * same branch, so for the other sources it stays null.
     */
    private GeneralValue gv;
    private boolean isco;// 是否收藏商品
    private int _showtype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opening the screen is not gated here; addShopping and shoppingcart call checkLogin
        // themselves before any cart action.
        super.setIsNeedLogin(false);
        super.onCreate(savedInstanceState);
        // init must follow this call because initUI immediately calls methods on the @ViewInject
        // fields.
        super.setTorvoDorContentView(R.layout.frm_good_details, -1);
        init();

    }

    /**
     * 初始化数据及View组件
     */
    private void init() {
        // receiveData has to run before initData, since the details request sends _goodId and
        // _venderId. Any exception is only logged and skips the remaining steps, so a throw in
        // receiveData means no details request is sent.
        try {
            initUI();
            initListener();
            receiveData();
            initData();
        } catch (Exception e) {
            LogUtil.e(TAG, e, "初始化异常");
        }
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        good_details_shopcar_counts.setOnClickListener(this);
        good_details_addto_shopcar.setOnClickListener(this);
        // The cart badge is filled only for a logged-in user, so a guest's badge keeps its layout
        // text. A failure here is printed and does not stop the rest of initUI.
        if (LoginUtil.CheckLogin()) {
            try {
                GetCartCountUtil.getCartCount(this,
                        frm_genarel_text_cartqty, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Base.getInstance().initHeadView(this, "商品详情", false, false, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("menuIndex", "0");
                        goToActivity(HomeOrderAct.class, param, -1);
                    }
                });

        // This loader is used for the small goods picture in setViewsValue, showing one
        // placeholder while loading and another on failure. RGB_565 stores 2 bytes per pixel
        // instead of the 4 of ARGB_8888, halving memory but dropping alpha.
        bitmapUtils = BitmapHelp.getBitmapUtils(this);
        bitmapUtils
                .configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
        bitmapUtils
                .configDefaultLoadFailedImage(R.drawable.img_default_bg_273x273);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

    }

    private void initListener() {
        et_amount_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field maps to 0 rather than being parsed. Integer.valueOf throws
                // NumberFormatException on text that is not a whole number in int range, and that
                // exception is not caught here.
                if (s != null && s.length() > 0) {
                    goodsAmount = Integer.valueOf(s.toString());
                } else {
                    goodsAmount = 0;
                }
            }
        });

        et_weight_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This runs before afterTextChanged for the same edit, so the text parsed below
                // has already been passed through setEditTextAccuracy with 2.
                EditTextInputUtil.setEditTextAccuracy(et_weight_text, s, 2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // substring(0) returns the whole string, so this only skips a trimmed text of
                // exactly ".", on which Double.valueOf would throw. Typing "." and then "5" first
                // keeps the old weight, then parses ".5" as 0.5.
                if (!s.toString().trim().substring(0).equals(".")) {
                    if (s != null && s.length() > 0) {
                        goodsWeight = Double.valueOf(s.toString());
                    } else {
                        goodsWeight = 0.0;
                    }
                }
            }
        });
    }

    /**
     * Also called by addShopping and listenBackResults, so every cart add reloads the details and
     * redraws the views.
     */
    private void initData() {

        displayGoodDetails();
    }

    private void receiveData() {

        // The "data" extra is a JSON object of string values whose _stateCode names the opener and
        // decides where the ids are read from.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jsonStr = bundle.getString("data");
            Map<String, String> param = (Map) JsonUtil.jsonToJaveBean(jsonStr,
                    Map.class);
            comfrom = param.get("_stateCode");
            // From the supplier result screen, the ids come from a whole GeneralValue serialized
            // under "goods". It is kept in gv so setViewsValue can show that item's name, price
            // and category. Codes are compared ignoring case.
            if (comfrom.equalsIgnoreCase("SupplierQeueryResultAct")) {
                String goods = param.get("goods");
                gv = (GeneralValue) JsonUtil.jsonToJaveBean(goods,
                        GeneralValue.class);
                _goodId = gv.getGoodsId();
                _venderId = gv.getVenderId();
            } else if (comfrom.equalsIgnoreCase("OrderDetailsFragment")
                    || comfrom.equalsIgnoreCase("OftenOrderGoodsAct") || comfrom.equalsIgnoreCase("GoodDetailsAct")) {
                // For example, a gift tap sends
                // {"_stateCode":"GoodDetailsAct","goodsId":"12","venderId":"3"}, giving _goodId 12
                // and _venderId 3. A missing key makes Integer.valueOf throw
                // NumberFormatException, which init logs.
                _goodId = Integer.valueOf(param.get("goodsId"));
                _venderId = Integer.valueOf(param.get("venderId"));
            }
        }
    }

    public void displayGoodDetails() {
        requestGoodDetails();
    }

    private void requestGoodDetails() {
        // The dialog is closed first thing in both listeners, before any parsing, so every way the
        // request ends dismisses it.
        Base.getInstance().showProgressDialog();
        GetGoodDetaisBean request = new GetGoodDetaisBean();
        if (LoginUtil.CheckLogin()) {// 游客不带企业id, 同商品列表
            request.setEid(Session.getInstance().getUser().getEid());
        }
        request.setGoodsId(_goodId);
        request.setVenderId(_venderId);
        // createRequestParam turns the bean into the POST body after the querygoodsdetails command
        // prefix, and the body is logged before sending.
        String requestparam = Constant.createRequestParam(
                "cmd=querygoodsdetails&param=", request);
        LogUtil.dBug(TAG, requestparam);

        // Volley delivers these listeners on the main thread, which is why they can update views
        // directly.
        StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL,
                requestparam, new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        Base.getInstance().closeProgressDialog();
                        String json = (String) response;

                        // The whole body is read as one GetGoodDetailsResult. When isSuccess is
                        // false, only the server message is toasted and the views keep their
                        // current contents.
                        GetGoodDetailsResult cpresult = (GetGoodDetailsResult) new Gson().fromJson(json, new TypeToken<GetGoodDetailsResult>() {
                        }.getType());
                        if (cpresult.isSuccess()) {
                            setViewsValue(cpresult);

                        } else {
                            Toast.makeText(GoodDetailsAct.this,
                                    cpresult.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Base.getInstance().closeProgressDialog();

                        Base.getInstance().onErrorResponse(TAG, error);
                    }
                });
        // Adding to the shared queue sends the request asynchronously, so requestGoodDetails
        // returns before any view is filled.
        Base.getInstance().getRequestQueue().add(sr);
    }

    /**
     * rows carries the reply's fields. comfrom, set earlier by receiveData, picks whether the
     * name, price and category come from the list item in gv or from rows.
     */
    private void setViewsValue(GetGoodDetailsResult cpresult) {
        GetGoodDetailsResult.GoodsValue rows = cpresult.rows;
        isco = rows.isco;
        // Both pictures are sized in code as squares of 300 dp and 200 dp, each converted to
        // pixels with dip2px before being applied.
        LinearLayout.LayoutParams goods_pic = (LinearLayout.LayoutParams) frm_retrieve_password_good_pic
                .getLayoutParams();
        goods_pic.width = CodeUtil.dip2px(TempletApplication.getInstance_2(),
                300);
        goods_pic.height = CodeUtil.dip2px(TempletApplication.getInstance_2(),
                300);
        frm_retrieve_password_good_pic.setLayoutParams(goods_pic);
        LinearLayout.LayoutParams goods_pic1 = (LinearLayout.LayoutParams) frm_retrieve_good_small_pic
                .getLayoutParams();
        goods_pic1.width = CodeUtil.dip2px(TempletApplication.getInstance_2(),
                200);
        goods_pic1.height = CodeUtil.dip2px(TempletApplication.getInstance_2(),
                200);
        frm_retrieve_good_small_pic.setLayoutParams(goods_pic1);
        // Only the small view gets an image, requested with the "450x450" size argument; tapping
        // it opens PictureScanAct with the same URL.
        final String picUrl = FileServiceUtil.getImgUrl(rows.picUrl,
                "450x450", 0);
        bitmapUtils.display(frm_retrieve_good_small_pic, picUrl);
        frm_retrieve_good_small_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToActivity(PictureScanAct.class, picUrl, -1);
            }
        });
        frm_retrieve_password_good_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // The spec and split-unit price views are hidden for every source; the spec is shown
        // inside the name instead.
        frm_good_spec.setVisibility(View.GONE);
        frm_good_pack_price.setVisibility(View.GONE);

        if (comfrom.equalsIgnoreCase("SupplierQeueryResultAct")) {
            // pv carries the goods id, the vendor id as eid and the bulk price, and is handed to
            // PriceTrendAct when a trend arrow is tapped.
            final ParamValue pv = new ParamValue();
            pv.setGoodsId(gv.getGoodsId());
            pv.setEid(gv.getVenderId());
            pv.setBulkPrice(gv.getBulkPrice());
            String spec = gv.getSpec();
            // A null or empty spec shows the bare name; name Apple with spec 5kg shows Apple(5kg).
            if (spec != null && spec.length() > 0 && !"".equals(spec)) {
                frm_good_details_name.setText(gv.getGoodsName() + "(" + spec
                        + ")");
            } else {
                frm_good_details_name.setText(gv.getGoodsName());
            }

            Double bPrice = gv.getBulkPrice();
            // The null check must come first, because bPrice != 0 unboxes the Double and would
            // throw on null. A zero or missing price shows the pending-price text; otherwise the
            // price is formatted with CodeUtil.DF and followed by the unit.
            if (bPrice != null && bPrice != 0) {
                frm_good_bulk_price.setText("价    格：￥"
                        + CodeUtil.DF.format(gv.getBulkPrice()) + "/"
                        + gv.getBulkUnit());
            } else {
                frm_good_bulk_price.setText("价    格：待定");
            }
            // Missing prices count as 0, and a last price of 0 means there is no history, so both
            // arrows are hidden.
            double lastPrice = 0;
            if (gv.getLastBulkPrice() != null) {
                lastPrice = gv.getLastBulkPrice();
            }
            double currentPrice = 0;
            if (gv.getBulkPrice() != null) {
                currentPrice = gv.getBulkPrice();
            }
            // For example, last 6.0 and current 5.0 shows the down arrow, while last 5.0 and
            // current 6.0 shows the up arrow. Only the arrow that is shown gets a click listener,
            // and equal prices hide both.
            if (lastPrice != currentPrice && lastPrice != 0) {
                if (lastPrice > currentPrice) {
                    tv_price_up.setVisibility(View.GONE);
                    tv_price_down.setVisibility(View.VISIBLE);
                    tv_price_down.setOnClickListener(new OnClickToPriceTrend(
                            this, PriceTrendAct.class, pv));
                } else if (lastPrice < currentPrice) {
                    tv_price_up.setVisibility(View.VISIBLE);
                    tv_price_down.setVisibility(View.GONE);
                    tv_price_up.setOnClickListener(new OnClickToPriceTrend(
                            this, PriceTrendAct.class, pv));
                }
            } else {
                tv_price_up.setVisibility(View.GONE);
                tv_price_down.setVisibility(View.GONE);
            }

            // A null or empty category name shows an unknown status.
            if (gv.getCatName() != null && gv.getCatName().length() > 0
                    && !gv.getCatName().equalsIgnoreCase("")) {
                frm_good_category.setText("商品状态：" + gv.getCatName());
            } else {
                frm_good_category.setText("商品状态：未知");
            }


            // Origin and the two unit labels come from the server reply even in this branch; a
            // null orign prints as the text "null".
            frm_good_brand.setText("产地：" + rows.orign);
            tv_detail_pack_spec.setText(rows.packUnit);
            tv_detail_bulk_spec.setText(rows.bulkUnit);
        } else if (comfrom.equalsIgnoreCase("OrderDetailsFragment")
                || comfrom.equalsIgnoreCase("OftenOrderGoodsAct") || comfrom.equalsIgnoreCase("GoodDetailsAct")) {
            // Same layout as the supplier branch, but every value is read from rows. The price is
            // concatenated without CodeUtil.DF, so 5.0 prints as "5.0", and the category is shown
            // even when empty.
            final ParamValue pv = new ParamValue();
            pv.setBulkPrice(rows.bulkPrice);
            pv.setEid(rows.venderId);
            pv.setGoodsId(rows.goodsId);
            String spec = rows.spec;
            if (spec != null && spec.length() > 0 && !"".equals(spec)) {
                frm_good_details_name.setText(rows.goodsName + "(" + spec
                        + ")");
            } else {
                frm_good_details_name.setText(rows.goodsName);
            }
            frm_good_category.setText("商品状态：" + rows.catName);
            Double bPrice = rows.bulkPrice;
            if (bPrice != null && bPrice != 0) {
                frm_good_bulk_price.setText("价    格：￥" + rows.bulkPrice
                        + "/" + rows.bulkUnit);
            } else {
                frm_good_bulk_price.setText("价    格：待定");
            }
            double lastPrice = 0;
            if (rows.lastBulkPrice != null) {
                lastPrice = rows.lastBulkPrice;
            }
            // bulkPrice is a double, so a reply without a price reads as 0 here.
            double price = rows.bulkPrice;
            // Same rule as the supplier branch: a last price of 0 hides both arrows, a higher
            // current price shows up and a lower one shows down.
            if (price != lastPrice && lastPrice != 0) {
                if (price > lastPrice) {
                    tv_price_up.setVisibility(View.VISIBLE);
                    tv_price_down.setVisibility(View.GONE);
                    tv_price_up.setOnClickListener(new OnClickToPriceTrend(
                            this, PriceTrendAct.class, pv));
                } else if (price < lastPrice) {
                    tv_price_down.setVisibility(View.VISIBLE);
                    tv_price_up.setVisibility(View.GONE);
                    tv_price_down.setOnClickListener(new OnClickToPriceTrend(
                            this, PriceTrendAct.class, pv));
                }
            } else {
                tv_price_down.setVisibility(View.GONE);
                tv_price_up.setVisibility(View.GONE);
            }
            frm_good_brand.setText("产地：" + rows.orign);
        }
        // These run after either branch, and also when comfrom matches neither; in that case the
        // name, price, category and origin keep their layout text.
        tv_detail_pack_spec.setText(rows.packUnit);
        tv_detail_bulk_spec.setText(rows.bulkUnit);
        String brief = rows.briefing;
        // A null or empty briefing shows the none-yet placeholder after the label.
        if (brief != null && brief.length() > 0 && !brief.equals("")) {
            tv_goods_summary.setText("商品简述:" + brief);
        } else {
            tv_goods_summary.setText("商品简述:" + "暂无");
        }
        ArrayList<GetGoodDetailsResult.GoodPromotion> promotions = rows.promotions;
        addProms(promotions);

    }

    /**
     * A null list changes nothing, so the section keeps whatever it showed before; an empty list
     * hides the rows, divider and title.
     */
    private void addProms(ArrayList<GetGoodDetailsResult.GoodPromotion> promotions) {
        if (promotions != null) {
            if (promotions.size() <= 0) {
                layout_prom_content.setVisibility(View.GONE);
                line_up_proms.setVisibility(View.GONE);
                title_prom.setVisibility(View.GONE);
            } else {
                // Rows are cleared first because the details reload on each cart add through
                // initData; without this, the promotions would be appended again.
                layout_prom_content.removeAllViews();
                layout_prom_content.setVisibility(View.VISIBLE);
                line_up_proms.setVisibility(View.VISIBLE);
                title_prom.setVisibility(View.VISIBLE);
                for (int i = 0; i < promotions.size(); i++) {
                    // Each row is inflated without a parent and appended, so rows follow list
                    // order with a 1-based index; the third promotion shows "3.".
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.good_details_prom_item, null);
                    TextView prom_index = (TextView) view
                            .findViewById(R.id.prom_index);
                    TextView prom_type = (TextView) view
                            .findViewById(R.id.prom_type);
                    TextView prom_end_time = (TextView) view
                            .findViewById(R.id.prom_end_time);
                    TextView prom_endtime_unit = (TextView) view
                            .findViewById(R.id.prom_endtime_unit);
                    TextView prom_good_prom_content = (TextView) view
                            .findViewById(R.id.prom_good_prom_content);
                    LinearLayout layout_prom_gifts = (LinearLayout) view
                            .findViewById(R.id.layout_prom_gifts);
                    GetGoodDetailsResult.GoodPromotion prom = promotions.get(i);

                    prom_index.setText("" + (i + 1) + ".");
                    // Only types 3 (discount) and 4 (new) set a label; any other type leaves
                    // prom_type as the item layout has it.
                    switch (prom.preferType) {
                        case 3:
                            prom_type.setText("折扣");
                            break;
                        case 4:
                            prom_type.setText("新品");
                            break;
                        default:
                            break;
                    }
                    prom_good_prom_content.setText(prom.title);
                    setEndTime(prom.day, prom.hour, prom.min, prom_end_time,
                            prom_endtime_unit);
                    ArrayList<GetGoodDetailsResult.GoodGift> gifts = prom.gifts;
                    // Gifts go into this row's own gift layout, which was just inflated, so it
                    // needs no clearing.
                    addGifts(gifts, layout_prom_gifts);
                    layout_prom_content.addView(view);
                }
            }

        }
    }

    /**
     * A null list leaves the gift layout as inflated, and an empty one hides it. Each gift
     * otherwise adds one row with its name and an "X" quantity, so qty 2 shows X2.
     */
    private void addGifts(ArrayList<GetGoodDetailsResult.GoodGift> gifts, LinearLayout giftLayout) {
        if (gifts != null) {
            if (gifts.size() <= 0) {
                giftLayout.setVisibility(View.GONE);
            } else {
                giftLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < gifts.size(); i++) {

                    final GetGoodDetailsResult.GoodGift gift = gifts.get(i);
                    giftLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The gift's goods id and the current vendor id are passed to the
                            // goods details screen.
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("_stateCode", "GoodDetailsAct");
                            param.put("goodsId", gift.goodsId + "");
                            param.put("venderId", _venderId + "");
                            // The current ids are pushed before the new screen opens; this class
                            // only adds to the static list, so it grows by one per gift tap.
                            LastGoodParam p = new LastGoodParam();
                            p.p_goodId = _goodId;
                            p.p_venderId = _venderId;
                            lastGoodParamList.add(p);
                            // This opens another instance of this activity, whose receiveData
                            // takes the goodsId branch because of the GoodDetailsAct code.
                            Intent intent = new Intent(GoodDetailsAct.this, GoodDetailsAct.class);
                            intent.putExtra("data", JsonUtil.javaBeanToJson(param));
                            startActivity(intent);
                        }
                    });
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.layout_prom_gift_item, null);
                    TextView prom_gift_name = (TextView) view
                            .findViewById(R.id.prom_gift_name);
                    TextView prom_gift_count = (TextView) view
                            .findViewById(R.id.prom_gift_count);
                    prom_gift_name.setText(gift.goodsName);
                    prom_gift_count.setText("X" + gift.qty + "");
                    giftLayout.addView(view);
                }
            }
        }
    }

    /**
     * Shows only the largest nonzero unit: 2 days 5 hours shows 2 with the day unit, and 0 days 5
     * hours shows 5 with the hour unit. All zero or negative leaves both views as the layout has
     * them.
     */
    private void setEndTime(int endDays, int endHours, int endMins,
                            TextView prom_end_time, TextView prom_endtime_unit) {
        if (endDays > 0) {
            prom_end_time.setText(endDays + "");
            prom_endtime_unit.setText("天");
        } else if (endHours > 0) {
            prom_end_time.setText(endHours + "");
            prom_endtime_unit.setText("小时");
        } else if (endMins > 0) {
            prom_end_time.setText(endMins + "");
            prom_endtime_unit.setText("分钟");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getModuleId() {
        return 0;
    }

    /**
     * 处理"查看购物车"和"加入购物车"按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_details_shopcar_counts:

                shoppingcart(good_details_shopcar_counts);
                break;
            case R.id.good_details_addto_shopcar:
                // Either a nonzero amount or a nonzero weight is enough; amount 0 with weight 1.5
                // proceeds. Both values come from the watchers, not from reading the fields here.
                if (goodsAmount == 0 && 0 == goodsWeight) {
                    Toast.makeText(this, "请输入商品数量或重量", Toast.LENGTH_SHORT).show();
                } else {
                    // This passes the current ids, so addShopping reassigns them the same values.
                    addShopping(_venderId, _goodId, frm_genarel_text_cartqty);
                }

                break;
            default:
                break;
        }

    }

    /**
     * 监听返回值
     */
    @Override
    public void listenBackResults(int requestCode, ParamResult backResult) {
        super.listenBackResults(requestCode, backResult);
        // Only request code 1201 with retCode 0 is handled. The "to" values checked below match
        // the ones addShopping and shoppingcart put in the map given to checkLogin, so each branch
        // resumes one of those actions.
        if (requestCode == 1201 && backResult.getRetCode() == 0) {
            String jsonStr = "";
            Map<String, String> res = (Map) JsonUtil.jsonToJaveBean(backResult.getJsonParamStr(), Map.class);
            if (res.containsKey("to")) {
                jsonStr = res.get("to");
            }
            if ("addShop".equalsIgnoreCase(jsonStr)) {
                try {
                    // This resumed add reloads the details and sends an empty note, and unlike
                    // addShopping it does not clear the input fields.
                    initData();
                    AddShoppingCartUtil.AddShopping(_venderId, _goodId, goodsAmount, goodsWeight, "", this,
                            frm_genarel_text_cartqty, cartCountAfterAdd);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if ("ShopCart".equalsIgnoreCase(jsonStr)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("menuIndex", "3");
                // Here the cart is reached through HomeOrderAct with menu index 3, while
                // shoppingcart opens ShoppingCartFragment directly.
                goToActivity(HomeOrderAct.class, map, -1);
            }
        }
    }

    /** 加入购物车成功后再查购物车数量, 免得先发的查询晚到盖过加入后的数量 */
    private final IsTrue cartCountAfterAdd = new IsTrue() {
        @Override
        public void isTrue() {
            try {
                GetCartCountUtil.getCartCount(GoodDetailsAct.this, frm_genarel_text_cartqty, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The add is sent only when checkLogin returns true; otherwise nothing is sent, and addShop is
     * the value listenBackResults later looks for.
     */
    public void addShopping(int venderId, int goodsId, TextView tv) {
        _venderId = venderId;
        _goodId = goodsId;
        Map<String, String> param = new HashMap<String, String>();
        param.put("to", "addShop");
        if (checkLogin(param, false)) {
            try {
                initData();
                // The note is trimmed before sending, and amount and weight are passed by value,
                // so clearing the fields afterwards does not change this request.
                String note = et_detail_goods_remark.getText().toString()
                        .trim();
                AddShoppingCartUtil.AddShopping(venderId, goodsId,
                        goodsAmount, goodsWeight, note, this, tv, cartCountAfterAdd);
                // Clearing fires the watchers, which reset goodsAmount and goodsWeight to 0, so a
                // second tap without new input shows the enter-quantity toast.
                et_amount_text.setText("");
                et_weight_text.setText("");
                et_detail_goods_remark.setText("");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The cart opens only for a logged-in user; otherwise ShopCart is the value listenBackResults
     * later reacts to.
     */
    public void shoppingcart(View view) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("to", "ShopCart");
        if (checkLogin(param, false)) {
            goToActivity(ShoppingCartFragment.class, "-1", -1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isRecycled check avoids recycling twice, and nulling the field makes later stops
        // skip the block. System.gc only requests a collection.
        if (goodsBitmap != null && !goodsBitmap.isRecycled()) {
            goodsBitmap.recycle();
            goodsBitmap = null;
        }
        System.gc();
    }

}
