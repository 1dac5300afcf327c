/*
 * First step of store registration: the user enters a phone number, gets an SMS code, and proves
 * it before the store form opens. Tapping get-code validates the phone, looks up the server access
 * info for that number, saves its eid, points the app at those servers, and then requests the
 * code. The code callback starts a one-second countdown: timer ticks post to a handler, which
 * updates the button and re-enables it at zero. Tapping next validates both fields, checks the
 * code on the server, then loads the store data and opens step two with it. A progress dialog
 * opened by the code check stays up until one of the two requests fails or the store data arrives.
 */
package com.torvodor.freshorder.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.CheckPhoneCodeBean;
import com.torvodor.freshorder.analysis.request.LoadRegisteShopMsgBean;
import com.torvodor.freshorder.analysis.result.BaseResult;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.model.AccessInfo;
import com.torvodor.freshorder.model.FileServiceRequest;
import com.torvodor.freshorder.model.InterfaceFileServiceResponse;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.SmsCodeUtil;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.GetsMsCodeUtil;
import com.torvodor.sys.entity.SysUser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisteShopStepOneAct extends OrderBaseAct implements View.OnClickListener ,GetsMsCodeUtil.onGetMsgCodeListener{

	private static final     String      TAG = RegisteShopStepOneAct.class.getName();
	private ClearEditText frm_registeshop_edittext_mobilephone;
	private ClearEditText frm_registeshop_edittext_code;
	private TextView frm_registeshop_imageview_getcode;
	private Button frm_registeshop_button_next;
	/**
	 * Seconds left before the code can be resent; set by onGetMsg, decremented on the timer
	 * thread, and read by the handler on the main thread.
	 */
	private int ms = -1;
	private Timer timer  = null;  //验证码重发倒计时
	private TimerTask task  = null;
	/**
	 * Enterprise id; GetServiceIP sets it from the access info, and loadShopMsg reloads it from
	 * preferences.
	 */
	private int 				_eid = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_registershop_step_one, -1);
		init();
	}
	@Override  
	public void onResume() {  
		super.onResume();  
	}  

	/**
	 * Cancelling the timer stops ticks from reaching the handler after the screen is gone.
	 */
	@Override
	public void onDestroy() {  
		super.onDestroy();
		if(timer!= null){
			timer.cancel();
		}
	}

	public void init(){
		Base.getInstance().initHeadView(this,"门店注册", false, true,null,null);
		
		frm_registeshop_button_next = (Button) findViewById(R.id.frm_registeshop_button_next);
		frm_registeshop_edittext_mobilephone = (ClearEditText) findViewById(R.id.frm_registeshop_edittext_mobilephone);
		frm_registeshop_edittext_code = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_code);
		frm_registeshop_imageview_getcode = (TextView)findViewById(R.id.frm_registeshop_imageview_getcode);
		frm_registeshop_imageview_getcode.setOnClickListener(this);
		frm_registeshop_button_next.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frm_registeshop_imageview_getcode:
			boolean isRight =  validatePhone();
			if(isRight){
				//1. 获取服务器地址
				//2. 获取服务器地址后发送
				GetServiceIP();
			}
			break;
		case R.id.frm_registeshop_button_next:
			// The code is read before validation but is only sent when both the phone and the code
			// pass.
			String CODE = frm_registeshop_edittext_code.getText().toString();
			if(validatePhone() && validateCode()){
				String mobilePhone = frm_registeshop_edittext_mobilephone.getText().toString();
				checkPhoneCode(mobilePhone, CODE, 1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 校验验证码
	 * @return
	 */
	private boolean validateCode(){
		// Only rejects an empty code; "" shows the toast and returns false, and any other text
		// passes.
		boolean isRight = true;
		String CODE = frm_registeshop_edittext_code.getText().toString();//验 证 码
		if("".equals(CODE) || CODE== null){
			ToastShow.showToast(RegisteShopStepOneAct.this, "验证码不能为空", 1000);
			isRight = false;
		}
		return isRight;
	}
	
	
    /**
     * Checks the trimmed number in order: empty, then StringUtil.isMobileNO, then a minimum of 11
     * characters; each failure shows its own toast, so a 10-character number that passes
     * isMobileNO still fails on length.
     */
    public boolean validatePhone(){
    	boolean isRight = false;
    	String PN = frm_registeshop_edittext_mobilephone.getText().toString().trim();
    	if(!(PN == null || PN.equalsIgnoreCase(""))){
    		if(!StringUtil.isMobileNO(PN)){
    			ToastShow.showToast(RegisteShopStepOneAct.this, "不是有效的手机号码！", 1000);
    		}else{
    			if(PN.length()<11){
    				ToastShow.showToast(RegisteShopStepOneAct.this, "手机号码位数不对！", 1000);
    			}else{
    				isRight = true;
    			}
    		}
    	}else{
    		ToastShow.showToast(RegisteShopStepOneAct.this, "新电话不能为空！", 1000);
    	}
    	return isRight;
    }
	
	/**
	 * 获取注册验证码
	 */ 
	public void getIdentCode(String mobilePhone){
		// Passes this screen as the listener, so the countdown value comes back through onGetMsg.
		GetsMsCodeUtil.getsMsCode(this, mobilePhone, SmsCodeUtil.reqtype_zc,this);
		CodeUtil.dBug(TAG, "ms:"+ms);
	}
	
	/**
	 * 验证码验证接口
	 * @param mobilePhone
	 * @param smsCode
	 * @param reqtype
	 */
	private void checkPhoneCode(final String mobilePhone,final String smsCode,final int reqtype){
		// The dialog opened here is closed on failure in this method, or by loadShopMsg's
		// callbacks on success.
		Base.getInstance().showProgressDialog();
		CheckPhoneCodeBean  request =new CheckPhoneCodeBean();
		request.setMobilePhone(mobilePhone);
		request.setSmsCode(smsCode);
		request.setReqtype(1);
		String requestparam = Constant.createRequestParam("cmd=checksmscode&param=", request);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				String json = (String) response;
				final BaseResult cpresult = new Gson().fromJson(json, new TypeToken<BaseResult>() {}.getType());
				if(cpresult.isSuccess()){
					// The dialog stays open through this second request.
					loadShopMsg(mobilePhone);
				}else{
					Base.getInstance().closeProgressDialog();
					ToastShow.showToast(RegisteShopStepOneAct.this, cpresult.getMessage(), 1000);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().closeProgressDialog();
				Base.getInstance().onErrorResponse("login",error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}
	
	
	/**
	 * 获取第2步所需的门店基本数据
	 * @param mobilePhone
	 */
	public void loadShopMsg(final String mobilePhone){
		LoadRegisteShopMsgBean request =new LoadRegisteShopMsgBean();
		SharedPreferences sharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
		SysUser sysUser = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
		// The eid comes from the "user" preferences, as saved by GetServiceIP, with "0" when none
		// has been saved.
		_eid	=	Integer.valueOf(sharedPreferences.getString("eid","0"));
		request.setEid(_eid);
		// Without a saved session user the request carries userId 0.
		if(sysUser ==null){
			request.setUserId(0);
		}else{
			request.setUserId(sysUser.getId().getUserId());
		}
		
		request.setMobilePhone(mobilePhone);
		String requestparam = Constant.createRequestParam("cmd=loadstore&param=", request);
		LogUtil.dBug(TAG,requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				// The dialog is closed first, so both the success and failure paths leave it shut.
				Base.getInstance().closeProgressDialog();
				String json = (String) response;
				final RegisteShopMsgResult cpresult = new Gson().fromJson(json, new TypeToken<RegisteShopMsgResult>() {}.getType());
				// retCode 0 stops the resend countdown and hands the store as JSON under the key
				// "store" to step two.
				if(cpresult.getRetCode() == 0){
					if(timer!= null){
						timer.cancel();
					}
					Map<String, String> param = new HashMap<String, String>();
					// Uses the number that passed the code check, not the field's current text.
					cpresult.store.setMobilePhone(mobilePhone);
					param.put("store", JsonUtil.javaBeanToJson(cpresult.store));
					
					goToActivity(RegisteShopStepTwoAct.class, param, -1);
				}else{
					ToastShow.showToast(RegisteShopStepOneAct.this, cpresult.getMessage(), 3000);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().closeProgressDialog();
				Base.getInstance().onErrorResponse(TAG,error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	@Override
	public void onGetMsg(int mms) {
		this.ms = mms;
		// Only a positive count starts the countdown; zero or a negative value leaves the button
		// unchanged.
		if(this.ms>0){
		try {  
	        frm_registeshop_edittext_code.setText("");
	        CodeUtil.dBug(TAG, "ms:"+this.ms);
	        if(this.ms != -1){  
	            frm_registeshop_imageview_getcode.setClickable(false);  
	            frm_registeshop_imageview_getcode.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton_bg);
	            // Cancelling the previous task keeps two tasks from both decrementing ms after a
	            // repeated request.
	            if(timer!= null && task != null)
	            	task.cancel();
	            task = new TimerTask() {  
                    @Override  
                    public void run() {  
                        ms--;  
                        // Views are not touched on the timer thread; the tick only posts message 1
                        // to the handler.
                        Message message = new Message();  
                        message.what = 1;  
                        handler.sendMessage(message);  
                    }  
                };  
                // Daemon timer whose first tick comes one second after scheduling and then every
                // second; for example, mms 60 shows "重新发送(59)" after one second.
                timer = new Timer(true);  
                timer.schedule(task, 1000, 1000);  
	        }
	    } catch (Exception e) { 
	        System.out.println(e.toString());
	    }  
		}
	}
	
    /**
     * Created with the activity on the main thread, so its messages update the views there.
     */
    Handler handler = new Handler() {    
        @Override    
        public void handleMessage(Message msg) {    
            switch (msg.what) {  
            case 1:  
                // Once ms reaches 0 the timer stops and the button gets back its normal
                // background, its click and its label.
                if (ms > 0) {  
                	frm_registeshop_imageview_getcode.setText("重新发送("+String.valueOf(ms)+")");  
                }else{  
                    //初始化时间
                	timer.cancel();  
                	frm_registeshop_imageview_getcode.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton);  
                    frm_registeshop_imageview_getcode.setClickable(true);  
                	frm_registeshop_imageview_getcode.setText("获取验证码");  
                }  
            }    
            super.handleMessage(msg);    
        }    
    };
	
	private void GetServiceIP(){
		FileServiceRequest request = new FileServiceRequest();
		request.setMobileNo(frm_registeshop_edittext_mobilephone.getText().toString().trim());
		// The use type "O" is sent as it stands with the trimmed phone number.
		request.setUseType("O");
		FileServiceUtil.getAccessInfoByMobilenoFromNet(RegisteShopStepOneAct.this, frm_registeshop_edittext_mobilephone.getText().toString().trim(), request,
				new InterfaceFileServiceResponse() {
					@Override
					public void success(boolean isSuccess , int eid) {
						if (isSuccess) {
							AccessInfo info =FileServiceUtil.getEidAccessInfo(RegisteShopStepOneAct.this, eid);
							if(info!=null){
								SharedPreferences sharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								// The eid is stored as a string because loadShopMsg reads it back
								// with getString and parses it.
								editor.putString("eid", String.valueOf(info.getEid()));
								editor.commit();
								// The server addresses are set before the code is requested, so
								// the request follows the new setup.
								FileServiceUtil.setAccessIp_FileServiceIp(info.getAppServerInfo(), info.getFileServerInfo());
								getIdentCode(frm_registeshop_edittext_mobilephone.getText().toString().trim());
								_eid = info.getEid();
							}else{
								ToastShow.showToast(RegisteShopStepOneAct.this, "获取服务器地址失败!", 1000);
							}
						} else {
							ToastShow.showToast(RegisteShopStepOneAct.this, "获取服务器地址失败!", 1000);
						}
				    }
				});
	}
	
	@Override
	protected int getModuleId() {
		return 0;
	}
}
