/*
 * Lets the logged-in user replace their mobile number. The old number is filled in from the stored
 * session user and locked. The code button checks the new number and asks GetsMsCodeUtil to send
 * an SMS code to the old number. GetsMsCodeUtil then calls onGetMsg with a countdown in seconds; a
 * Timer lowers the countdown each second and the Handler redraws the button on the main thread.
 * Confirm checks all three fields, posts a modifymobilephone request through Volley, and on
 * success writes the new number into the stored SESSION_USER before opening SucceedAct.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.ChangeShopInfoResult;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.SmsCodeUtil;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.GetsMsCodeUtil;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.yoop.zdb.common.model.ChangeMPhoneValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号码
 */
public class MyChangepPhonenumberAct extends OrderBaseAct implements  GetsMsCodeUtil.onGetMsgCodeListener {
    /**TAG*/
    public static String TAG=MyChangepPhonenumberAct.class.getName();
    @ViewInject(R.id.header_img_return)
    private ImageView header_img_return;
    @ViewInject(R.id.header_tv_return)
    private TextView header_tv_return;
    @ViewInject(R.id.frm_mychangephone_edittext_ophone)
    private ClearEditText frm_mychangephone_edittext_ophone;
    @ViewInject(R.id.frm_mychangephone_edittext_nphone)
    private ClearEditText frm_mychangephone_edittext_nphone;
    @ViewInject(R.id.frm_mychangephone_imageview_code)
    private TextView frm_mychangephone_imageview_code;
    /**验证码*/
    @ViewInject(R.id.frm_mychangephone_edittext_code)
    private ClearEditText frm_mychangephone_edittext_code;
    /**确定*/
    @ViewInject(R.id.frm_mychangephone_button_confirm)
    private Button frm_mychangephone_button_confirm;
	/**获取验证码倒计时*/
	private int ms = -1;
	/**
	 * A new Timer is made each time a countdown starts, and task keeps the most recently scheduled
	 * tick so that a restart can cancel it first.
	 */
	private Timer timer = null;
	private TimerTask task = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_mychangephonenumber,-1);
        // init writes into the old-number field, so it runs only after the layout has been set.
        init();
    }
    public void init(){
        // The old number comes from the SESSION_USER JSON kept in preferences, not from user
        // input, and "" is the default when that key is absent.
        SysUser sysUser = (SysUser) JsonUtil.jsonToJaveBean(PreferManagerUtil.getPreferString("SESSION_USER", ""),SysUser.class);
        frm_mychangephone_edittext_ophone.setText(sysUser.getMobilePhone());
        // With focus disabled the old-number field cannot be edited, so confirm and getCode read
        // the stored number back from it.
        frm_mychangephone_edittext_ophone.setFocusable(false);
        Base.getInstance().initHeadView(this, "修改手机号", false, true, null, null);
    }
    /**确定*/
    @OnClick(R.id.frm_mychangephone_button_confirm)
    public void confirm(View view){
        // The checks run in a fixed order; the first one that fails shows a centred toast and
        // returns, so only one message appears per tap.
        String ophone=frm_mychangephone_edittext_ophone.getText().toString().trim();
        String nphone=frm_mychangephone_edittext_nphone.getText().toString().trim();
        String code=frm_mychangephone_edittext_code.getText().toString().trim();
        if(ophone==null||ophone.equalsIgnoreCase("")){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "原电话不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(!StringUtil.isMobileNO(ophone)){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "原电话格式输入错误！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(nphone==null||nphone.equalsIgnoreCase("")){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新电话不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(!StringUtil.isMobileNO(nphone)){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新手机号码输入有误！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Any new number shorter than 11 characters is rejected here, whatever isMobileNO returned
        // for it.
        if(nphone.length()<11){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新手机号码输入有误！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // A new number that matches the old one is refused, because changing to the same number
        // has no effect.
        if(ophone.equalsIgnoreCase(nphone)){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新手机号码不能和旧手机号码一样！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(code==null||code.equalsIgnoreCase("")){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "验证码不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Reached only after every check above has passed.
        ChangePonenumber(ophone,nphone,code);
    }
    /**获取验证码*/
    @OnClick(R.id.frm_mychangephone_imageview_code)
    public void getCode(View view){
        // These checks are lighter than confirm's: the old number's format, the code, and equality
        // of the two numbers are not checked before a code is requested.
        String ophone=frm_mychangephone_edittext_ophone.getText().toString().trim();
        String nphone=frm_mychangephone_edittext_nphone.getText().toString().trim();
        if(ophone==null||ophone.equalsIgnoreCase("")){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "原电话不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(nphone==null||nphone.equalsIgnoreCase("")){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新电话不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(!StringUtil.isMobileNO(nphone)){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新手机号码输入有误！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(nphone.length()<11){
            Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, "新手机号码输入有误！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The SMS code is requested for the old number, ophone, not the new one.
        getIdentCode(ophone);
    }
    /**修改手机号码*/
    public void ChangePonenumber(final String mobilePhone,final String newMobilePhone,final String smsCode){
        // The request carries the session's eid and userId, both numbers and the code, plus
        // reqtype_sjxg, the same request type getIdentCode uses when it fetches the code.
        ChangeMPhoneValue param=new ChangeMPhoneValue();
        param.setEid(Session.getInstance().getUser().getEid());
        param.setUserId(Session.getInstance().getUser().getUserId());
        param.setMobilePhone(mobilePhone);
        param.setNewMobilePhone(newMobilePhone);
        param.setSmsCode(smsCode);
        param.setReqtype(SmsCodeUtil.reqtype_sjxg);
        // The progress dialog is shown before the request is queued and is closed first thing in
        // both the success and the error listener.
        Base.getInstance().showProgressDialog();
        // The form body is the literal "cmd=modifymobilephone&param=" followed by whatever
        // Constant.createRequestParam makes of the value object.
        String str=Constant.createRequestParam("cmd=modifymobilephone&param=", param);
        CodeUtil.dBug(TAG, str);
        StringRequest sr=Base.getInstance().getStringPostRequest(Constant.URL,str, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                Base.getInstance().closeProgressDialog();
                // The raw response is treated as a JSON string and parsed into
                // ChangeShopInfoResult, which supplies the success flag and the message.
                String json=(String)response;
                Gson gson=new Gson();
                Type type=new TypeToken<ChangeShopInfoResult>(){}.getType();
                ChangeShopInfoResult csresult=gson.fromJson(json, type);
                // On success the stored session user (SESSION_USER) gets the new number before the
                // success screen opens; SucceedAct.fratype=3 selects which result it shows.
                if(csresult.isSuccess()){
                    SucceedAct.fratype=3;
                    SysUser sysUser = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
                    sysUser.setMobilePhone(newMobilePhone);
                    PreferManagerUtil.setPreferString("SESSION_USER", sysUser);
                    goToActivity(SucceedAct.class, null, -1);
                }else{
                    // When the server reports failure, its own message is shown and the user stays
                    // on this screen.
                    Toast toast=Toast.makeText(MyChangepPhonenumberAct.this, csresult.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Base.getInstance().closeProgressDialog();
                // Network and HTTP errors are passed to Base's shared error handler under this
                // class's TAG.
                Base.getInstance().onErrorResponse(TAG,error);
            }
        });
        Base.getInstance().getRequestQueue().add(sr);
    }
    /**获取验证码*/
    public void getIdentCode(String mobilePhone){
        // The code field is cleared so that a code from an earlier request is not submitted with
        // the new one.
        frm_mychangephone_edittext_code.setText("");
        GetsMsCodeUtil.getsMsCode(this, mobilePhone, SmsCodeUtil.reqtype_sjxg, this);
    }
    @Override
    public void onGetMsg(int mms) {
        ms = mms;
        if(ms>0){
            CodeUtil.dBug(TAG, "ms:"+ms);
            if(ms!=-1){
                frm_mychangephone_imageview_code.setClickable(false);
                frm_mychangephone_imageview_code.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton_bg);
                if(timer!=null && task!=null){
                    task.cancel();
                }
                task = new TimerTask() {   

                    public void run() {
                        // Runs on the Timer's background thread, so it only decrements ms and
                        // posts message 1; the Handler updates the view on the main thread.
                        // Example: mms=60 gives ms=59 after one second and the label "重新发送(59)".
                        ms--;
                        Message message = new Message();   
                        message.what = 1;
                        handler.sendMessage(message);
                    }   
                };  
                // The Timer is created as a daemon; the first tick comes 1000 ms after scheduling
                // and then every 1000 ms.
                timer = new Timer(true);  
                timer.schedule(task, 1000, 1000);
            }
        }
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    // When ms reaches 0 (the 60th tick in the example), the else branch stops the
                    // timer and restores the original background, clickability and "获取验证码" label.
                    if(ms > 0){
                        frm_mychangephone_imageview_code.setText("重新发送("+String.valueOf(ms)+")");
                    }else{
                        // Cancelling the Timer stops its ticks, so no further messages arrive
                        // after the button has been reset.
                        timer.cancel();
                        frm_mychangephone_imageview_code.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton);
                        frm_mychangephone_imageview_code.setClickable(true);
                        frm_mychangephone_imageview_code.setText("获取验证码");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the ticks from posting view updates after the screen has been
        // destroyed; timer is null if no countdown ever started.
        if(timer!=null){
            timer.cancel();
        }
    }

	@Override
	protected int getModuleId() {
		return 0;
	}
}
