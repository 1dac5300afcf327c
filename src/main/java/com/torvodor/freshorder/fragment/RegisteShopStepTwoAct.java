/*
 * Drives the second step of store registration: the user enters a shop name, picks a region in
 * ProvinceDataAct, types a detailed address and a contact, then submits them as a modifystore
 * request. The store record in rsi comes in through the activity params on each resume and
 * supplies the id, phone and area id for the request. Typed values live in public static fields
 * and in rsi, so they survive the trip to the region picker and back. On success the result and
 * rsi go on to RegisteShopStepThreeAct, while failures are shown as toasts.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.ModifyRegisteShopMsgBean;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.analysis.result.RegisteStepTwoResult;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/*** 注册店铺第二步Act
 */
public class RegisteShopStepTwoAct extends OrderBaseAct{
    /**
     * Log tag for the request parameters and for network errors passed to Base.
     */
    private static final String TAG = RegisteShopStepTwoAct.class.getName();

    /** 本步提交返回信息*/
    public static RegisteStepTwoResult cpresult;

    /** 上一页面传入的店铺数据 */
    private RegisteShopMsgResult.RegisteShopInfo rsi;

    /** step step 按鈕*/
    private Button frm_registeshop_btn_step_two;

    /** step step 店铺名字 */
    private ClearEditText frm_registeshop_edittext_shopname;

    /** step step 地区 */
    private TextView frm_registeshop_edittext_address;

    /** step step 地区整个区域 */
    private LinearLayout frm_registeshop_edittext_addressarea;

    /** step step 地址*/
    private ClearEditText frm_registeshop_edittext_addressdetail;

    /** step step 联系人 */
    private ClearEditText frm_registeshop_edittext_contact;

    /** 店铺名字 */
    public static String shopName = "";

    /** 地址 */
    public static String address = "";

    /** 联系人 */
    public static String contact = "";

    /** 同意协议勾选按钮 */
    private ImageView frm_registeshop_button_accept_agreement;

    /** 是否同意协议 */
    boolean hasAcceptAgreement=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login flag is set before super.onCreate runs.
        super.setIsNeedLogin(false);
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_registershop_step_two, -1);
    }
    @Override
    protected int getModuleId() {
        return 0;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Params are read under the null key; when "store" is present its JSON replaces rsi,
        // otherwise rsi keeps its earlier value.
        Map<String,String> paraMap = super.getActivityParams().get(null);
        if(paraMap!=null&&!paraMap.isEmpty()&&paraMap.containsKey("store")){
            rsi = (RegisteShopMsgResult.RegisteShopInfo) JsonUtil.jsonToJaveBean(paraMap.get("store"),RegisteShopMsgResult.RegisteShopInfo.class);
        }
        // init runs on every resume, not only once, so that a return from the region picker
        // refreshes the region text and the saved field values.
        this.init();
    }
    public void init(){
        Base.getInstance().initHeadView(this, "门店注册", false, true, null,null);
        this.frm_registeshop_btn_step_two = (Button)this.findViewById(R.id.frm_registeshop_btn_step_two);
        this.frm_registeshop_btn_step_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An unchecked agreement stops submission before any field is validated.
                if(!hasAcceptAgreement){
                    ToastShow.showToast(RegisteShopStepTwoAct.this, "请勾选同意用户协议", 1000);
                    return;
                }
                boolean isValidatePassed = true;
                // submitInfo runs only when every check in validateInfo passes.
                if(isValidatePassed = validateInfo()){
                    submitInfo();
                }
            }
        });
        this.frm_registeshop_edittext_shopname = (ClearEditText)this.findViewById(R.id.frm_registeshop_edittext_shopname);
        this.frm_registeshop_edittext_address = (TextView)this.findViewById(R.id.frm_registeshop_edittext_address);
        this.frm_registeshop_edittext_addressarea = (LinearLayout)this.findViewById(R.id.frm_registeshop_edittext_addressarea);
        this.frm_registeshop_edittext_addressdetail = (ClearEditText)this.findViewById(R.id.frm_registeshop_edittext_addressdetail);
        this.frm_registeshop_edittext_contact = (ClearEditText)this.findViewById(R.id.frm_registeshop_edittext_contact);
        this.frm_registeshop_edittext_shopname.setText(shopName);
        this.frm_registeshop_edittext_shopname.setGravity(Gravity.TOP);
        // The picked region is shown only when a district name exists and fraType is 1, the value
        // this screen sets before opening the picker; for example, "省A", "市B", "区C" are shown as
        // "省A-市B-区C".
        if(ProvinceDataAct.mCurrentDistrictName.length()>0&&ProvinceDataAct.fraType==1){
            this.frm_registeshop_edittext_address.setText(new StringBuilder().append(ProvinceDataAct.mCurrentProviceName).append("-").append(ProvinceDataAct.mCurrentCityName).append("-").append(ProvinceDataAct.mCurrentDistrictName).toString());
            // The district id goes into rsi because submitInfo reads the area id from rsi, not
            // from the text view.
            rsi.setAreaId(ProvinceDataAct.mCurrentDistrictId);
        }
        this.frm_registeshop_edittext_addressarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this screen as the picker's caller; typed text is saved first so init can
                // restore it when the screen resumes.
                ProvinceDataAct.fraType = 1;
                saveCurrentMsg();
                RegisteShopStepTwoAct.this.goToActivity(ProvinceDataAct.class,rsi, -1);
            }
        });
        this.frm_registeshop_edittext_addressdetail.setText(RegisteShopStepTwoAct.address);
        this.frm_registeshop_edittext_contact.setText(RegisteShopStepTwoAct.contact);

        this.frm_registeshop_button_accept_agreement = (ImageView) this.findViewById(R.id.frm_registeshop_button_accept_agreement);
        // Brings the checkbox image into line with the flag before any tap.
        this.SetChoose(hasAcceptAgreement);
        this.frm_registeshop_button_accept_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasAcceptAgreement){
                    hasAcceptAgreement  = true;
                    frm_registeshop_button_accept_agreement.setImageDrawable(getResources().getDrawable(R.drawable.skyline_orderreturngoods_cheakbutton_check_true));
                }else{
                    hasAcceptAgreement  = false;
                    frm_registeshop_button_accept_agreement.setImageDrawable(getResources().getDrawable(R.drawable.skyline_orderreturngoods_cheakbutton_check_false));
                }
            }
        });
        // Wires the keyboard action keys so they move focus from field to field.
        doEditTextEnter();
    }
    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one toast is shown;
     * true is returned only if all pass.
     */
    public boolean validateInfo(){
        boolean flag = false;
        String ename = this.frm_registeshop_edittext_shopname.getText().toString();
        String area = this.frm_registeshop_edittext_address.getText().toString();
        String address = this.frm_registeshop_edittext_addressdetail.getText().toString();
        String contact = this.frm_registeshop_edittext_contact.getText().toString();
        int ename_len = getZHCount(ename)+ename.length();
        int address_len = getZHCount(address)+address.length();
        int contact_len = getZHCount(contact)+contact.length();
        frm_registeshop_edittext_shopname.getLineCount();
        if(ename==null||"".equals(ename)){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "请填写店面名称!", 1000);
        }else if(ename.contains(" ")){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "名字中不能包含空格!", 1000);
        }else if(ename.length()<1||ename.length()>60){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "店面名称长度超出限制!", 1000);
        } else if(area==null||"".equals(area)){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "请填写区域地址!", 1000);
        } else if(address==null||"".equals(address)){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "请填写详细地址!", 1000);
        } else if(address.contains(" ")){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "地址中不能包含空格!", 1000);
        } else if(address.length() < 5|| address.length() > 120){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "详细地址长度在5-120之间!", 1000);
        } else if(contact==null||"".equals(contact)){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "请填写联系人!", 1000);
        } else if(contact.contains(" ")){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "联系人中不能包含空格!", 1000);
        }else if(this.frm_registeshop_edittext_contact.getText().toString().length()<2||this.frm_registeshop_edittext_contact.getText().toString().length()>20){
            ToastShow.showToast(RegisteShopStepTwoAct.this, "联系人名称长度在2—20之间!", 1000);
        }else{
            flag = true;
        }
        return flag;
    }
    /**
     * Splits on each character in the range and returns the number of pieces minus one; padding
     * with spaces keeps split from dropping empty pieces at the ends.
     */
    private int getZHCount(String str){
        String zhString ="[\u4E00-\u9FFF]";
        // For example, "ab中c" becomes " ab中c ", which splits into two pieces, giving 1; "中文"
        // becomes " 中文 ", which splits into " ", "", " ", giving 2.
        String temp = " "+str+" ";
        String[] list = temp.split(zhString);
        return list.length-1;
    }
    /**
     * Only non-empty values overwrite rsi and the static copies, so a field cleared before leaving
     * still gets its earlier value back when init runs.
     */
    private void saveCurrentMsg(){
        String shopname = this.frm_registeshop_edittext_shopname.getText().toString();
        if(!"".equals(shopname)&&shopname!=null){
            rsi.setEname(shopname);
            RegisteShopStepTwoAct.shopName = shopname;
        }

        String address = this.frm_registeshop_edittext_addressdetail.getText().toString();
        if(!"".equals(address)&&address!=null){
            rsi.setAddress(address);
            RegisteShopStepTwoAct.address = address;
        }
        String contact = this.frm_registeshop_edittext_contact.getText().toString();
        if(!"".equals(contact)&&contact!=null){
            rsi.setContact(contact);
            RegisteShopStepTwoAct.contact = contact;
        }
    }
    /**
     * This sends the modifystore command with the values as typed. Eid, mobile phone and area id
     * come from rsi, the store that loadstore returned in step one.
     */
    public void submitInfo(){
        // Name, address and contact are taken from the fields as they stand now, not from the
        // static copies.
        String shopname = this.frm_registeshop_edittext_shopname.getText().toString();
        String address = this.frm_registeshop_edittext_addressdetail.getText().toString();
        String contact = this.frm_registeshop_edittext_contact.getText().toString();
        ModifyRegisteShopMsgBean rsm = new ModifyRegisteShopMsgBean();
        rsm.setEid(rsi.getEid());
        rsm.setMobilePhone(rsi.getMobilePhone());
        rsm.setAddress(address);
        rsm.setAreaId(rsi.getAreaId());
        rsm.setEname(shopname);
        rsm.setContact(contact);
        // The bean is turned into the request body behind the modifystore command prefix.
        String requestparam = Constant.createRequestParam("cmd=modifystore&param=", rsm);
        LogUtil.dBug(TAG, requestparam);
        // The progress dialog is closed in both the success and the error callback.
        Base.getInstance().showProgressDialog();
        StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Base.getInstance().closeProgressDialog();
                String msg = (String)response;
                // The reply is parsed with Gson into the shared static result before its success
                // flag is read.
                RegisteShopStepTwoAct.cpresult = new Gson().fromJson(msg, new TypeToken<RegisteStepTwoResult>() {}.getType());
                if(cpresult.isSuccess()){
                    // Saves the store id from the returned user under the "storeId" preference.
                    PreferManagerUtil.setPreferString("storeId", cpresult.user.getEid());
                    // Saves the typed values so they come back if the user returns to this step.
                    saveCurrentMsg();
                    Map<String,Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("cpresult", cpresult);
                    paramMap.put("rsi",rsi);
                    // Step three receives both the server result and the store record.
                    RegisteShopStepTwoAct.this.goToActivity(RegisteShopStepThreeAct.class,paramMap, -1);
                }else{
                    // A reply that is not a success shows the server's message and keeps the user
                    // on this screen.
                    ToastShow.showToast(RegisteShopStepTwoAct.this, cpresult.getMessage(), 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Base.getInstance().closeProgressDialog();
                // Network failures are handed to Base for reporting under this screen's tag.
                Base.getInstance().onErrorResponse(TAG, error);
            }
        });
        Base.getInstance().getRequestQueue().add(sr);
    }
    /**
     * Shows the checked or unchecked image for the given state without changing
     * hasAcceptAgreement.
     */
    public void SetChoose(boolean checked){
        if(checked){

            frm_registeshop_button_accept_agreement.setImageDrawable(getResources().getDrawable(R.drawable.skyline_orderreturngoods_cheakbutton_check_true));
        }else{
            frm_registeshop_button_accept_agreement.setImageDrawable(getResources().getDrawable(R.drawable.skyline_orderreturngoods_cheakbutton_check_false));
        }
    }
    public void doEditTextEnter(){
        // The action key on the shop name moves focus to the detailed address; returning false
        // leaves the event unconsumed.
        this.frm_registeshop_edittext_shopname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                RegisteShopStepTwoAct.this.frm_registeshop_edittext_addressdetail.requestFocus();
                return false;
            }
        });
        // The action key on the detailed address moves focus to the contact field.
        this.frm_registeshop_edittext_addressdetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                RegisteShopStepTwoAct.this.frm_registeshop_edittext_contact.requestFocus();
                return false;
            }
        });
    }
}
