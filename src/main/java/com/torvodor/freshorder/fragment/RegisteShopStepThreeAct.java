/*
 * Implements the last step of a store registration flow: it gathers account details, checks them
 * on the device, posts an add-store-user command, and then logs in automatically with the new
 * credentials. init calls receiveData to fill rsi and result from the previous screen's
 * parameters, and the listeners read those fields, so init must run before any click. The confirm
 * listener collects the inputs and calls submit, which runs validateInfo (and through it
 * validateTel) before doRequest builds and queues the request. A successful reply chains into
 * doLogin with the same progress dialog. onLoginSuccess then saves the session user and the login
 * name and eid to preferences, and opens SucceedAct.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.AddShopRequestBean;
import com.torvodor.freshorder.analysis.request.LoginBean;
import com.torvodor.freshorder.analysis.result.BaseResult;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.analysis.result.RegisteStepTwoResult;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.sys.entity.SysUserId;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisteShopStepThreeAct extends OrderBaseAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// own onCreate.
		this.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_registershop_step_three,-1);
		// Runs after the content view is set, because init looks up views that only exist once the
		// layout is inflated.
		this.init();
	}
	private static final String TAG = RegisteShopStepThreeAct.class.getName();
	private Button frm_registeshop_btn_confirm ; 
	private ClearEditText frm_registeshop_edittext_username; 
	private ClearEditText frm_registeshop_edittext_psw; 
	private ClearEditText frm_registeshop_edittext_validate_psd; 
	private ClearEditText frm_registeshop_edittext_telephone; 
	private ClearEditText frm_registeshop_edittext_email; 
	private	ImageView frm_registeshop_image_headview; 
	/**
	 * Prefilled data from the previous step under key "cpresult"; when non-null, its user supplies
	 * the initial email, login name and telephone, and the userId sent in submit. When null, the
	 * fields start empty and userId is 0.
	 */
	private RegisteStepTwoResult result;
	
	@ViewInject(R.id.frm_img_show_password)
	private CheckBox frm_img_show_password;
	
	@ViewInject(R.id.frm_img_show_password_two)
	private CheckBox frm_img_show_password_two;
	
	/**
	 * Store info under key "rsi"; it supplies the eid and the mobile phone. The mobile phone is
	 * validated as required and later used as the login name for the automatic login.
	 */
	private RegisteShopMsgResult.RegisteShopInfo rsi;
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 接收数据
	 */
	private void receiveData(){
		ParamResult pr = super.getActivityParams();
		rsi =(RegisteShopMsgResult.RegisteShopInfo) pr.getObjByKey("rsi", RegisteShopMsgResult.RegisteShopInfo.class);
		
		// When the passed store has eid 0, the stored int "storeId" is used instead, with a
		// default of 0, so eid can still end up 0 if neither source has a value.
		if(rsi.getEid()==0)
		{
			rsi.setEid(PreferManagerUtil.getPreferInt("storeId",0));
		}
		
		result = (RegisteStepTwoResult) pr.getObjByKey("cpresult",RegisteStepTwoResult.class);
	}
	
	
	private void init() {
		Base.getInstance().initHeadView(this, "\u95e8\u5e97\u6ce8\u518c", false, true, null, null);
		this.receiveData();
		frm_registeshop_btn_confirm = (Button)findViewById(R.id.frm_registeshop_btn_confirm);
		frm_registeshop_btn_confirm.setOnClickListener(submitClickListener);
		frm_registeshop_edittext_username = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_username);
		frm_registeshop_edittext_psw  = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_psw);
		frm_registeshop_edittext_validate_psd  = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_validate_psd);
		frm_registeshop_edittext_telephone  = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_telephone);
		frm_registeshop_edittext_email  = (ClearEditText)findViewById(R.id.frm_registeshop_edittext_email);
		frm_registeshop_image_headview  = (ImageView)findViewById(R.id.frm_registeshop_image_headview);
		if (result != null){
			frm_registeshop_edittext_email.setText(result.user.getEmail());
			frm_registeshop_edittext_username.setText(result.user.getLoginName());
			frm_registeshop_edittext_telephone.setText(result.user.getTelePhone());
		}
		
		frm_registeshop_image_headview.setOnClickListener(setHeadViewClickListener);
		
		// Checking or unchecking the box switches both password fields together, so the password
		// and its confirmation are always shown in the same mode.
		frm_img_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					frm_registeshop_edittext_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		            // Moves the caret back to the end of the existing text after the input type
		            // changes, so typing continues where it left off.
		            frm_registeshop_edittext_psw.setSelection(frm_registeshop_edittext_psw.getText().toString().length());
		            
		            frm_registeshop_edittext_validate_psd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		            frm_registeshop_edittext_validate_psd.setSelection(frm_registeshop_edittext_validate_psd.getText().toString().length());
				}else{
					// The masked mode combines TYPE_CLASS_TEXT with the password variation, while
					// the visible branch sets only the visible-password variation flag.
					frm_registeshop_edittext_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		            frm_registeshop_edittext_psw.setSelection(frm_registeshop_edittext_psw.getText().toString().length());
		            
		            frm_registeshop_edittext_validate_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		            frm_registeshop_edittext_validate_psd.setSelection(frm_registeshop_edittext_validate_psd.getText().toString().length());
				}
			}
		});
		doEditTextEnter();
	}
	/**
	 * 确定
	 */
	View.OnClickListener  submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If no store info was received, the click is only logged and nothing is submitted.
			RegisteShopMsgResult.RegisteShopInfo info = rsi;
			if(info==null){
				Log.i(TAG,"info == null");
				return ;
			}
			int eid = info.getEid(); 
			// An eid of zero or below is only logged; the submission still goes ahead with that
			// value.
			if(eid<=0){
				Log.i(TAG,"\u95e8\u5e97\u7f16\u53f7\u5c0f\u4e8e0"+eid);
			}
			String loginName = frm_registeshop_edittext_username.getText().toString();
			String pswd = frm_registeshop_edittext_psw.getText().toString();
			String v_pswd = frm_registeshop_edittext_validate_psd.getText().toString();
			// The mobile phone comes from the store info, not from an input field, so the user
			// cannot correct it on this screen.
			String mobilePhone = info.getMobilePhone();
			String telePhone = frm_registeshop_edittext_telephone.getText().toString();
			String email = frm_registeshop_edittext_email.getText().toString();
			submit(eid,loginName,pswd,v_pswd,mobilePhone, telePhone, email);
		}
	};

	/**
	 * 头像点击，暂无操作
	 */
	View.OnClickListener setHeadViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * 验证输入信息合法性
	 */
	public boolean validateInfo(int eid ,String loginName, String pswd, String v_pswd, String mobilePhone,
			String telePhone, String email) {
		// Checks run in a fixed order and stop at the first failure, which shows its own toast and
		// returns false; true is returned only when every check passes.
		boolean result = false;
		
		if(mobilePhone==null||"".equals(mobilePhone)){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u83b7\u53d6\u624b\u673a\u53f7\u7801\u5f02\u5e38!", Toast.LENGTH_SHORT);
			return result;
		}
		
		if(loginName==null||"".equals(loginName)){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT);
			return result;
		}
		
		// Example: "abc" (3 characters) is rejected, while "abcd" passes this check.
		if(loginName.length() < 4){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u7528\u6237\u540d\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e4\u4f4d!", Toast.LENGTH_SHORT);
			return result;
		}
		
		if(pswd==null||"".equals(pswd)){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u8bf7\u8f93\u5165\u5bc6\u7801!", Toast.LENGTH_SHORT);
			return result;
		}
		
		// Rejects the password if StringUtil.getZHCount reports any count above zero, or if it
		// contains a space character.
		if((StringUtil.getZHCount(pswd)>0)||pswd.contains(" ")){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u4e2d\u6587\u548c\u7a7a\u683c!", Toast.LENGTH_SHORT);
			return result;
		}
		
		// The allowed length is 6 to 20 inclusive: "12345" fails, "123456" passes, and a
		// 21-character password fails.
		if(pswd.length() < 6 || pswd.length() > 20){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d\uff01", Toast.LENGTH_SHORT);
			return result;
		}
		
		// An empty confirmation shows the same message as a mismatching one.
		if(v_pswd==null||"".equals(v_pswd)){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4!", Toast.LENGTH_SHORT);
			return result;
		}
		
		if(!(pswd.equals(v_pswd))){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4!", Toast.LENGTH_SHORT);
			return result;
		}
		// validateTel shows its own toast on failure, so only the result is returned here.
		if(!validateTel(telePhone)){
			return result;
		}
		
		Pattern regex = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = regex.matcher(email);

		// An empty email skips the format check, which makes the email optional.
		if (!email.equals("") &&( (email != null) && !(matcher.matches()) ) ){
			ToastShow.showToast(RegisteShopStepThreeAct.this, "\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT);
			return result;
		}		
		result = true;
		return result;
	}

	/**
	 * 校验并提交
	 */
	public void submit(int eid ,String loginName, String pswd, String v_pswd, String mobilePhone,
			String telePhone, String email) {
		boolean success = validateInfo(eid,loginName,pswd,v_pswd,mobilePhone,
				telePhone, email);
		
		if(success){
			AddShopRequestBean request = new AddShopRequestBean();
			request.setEid(eid);
			// The user id from the prefilled data is reused when present; otherwise 0 is sent.
			if (result != null){
				request.setUserId(result.user.getUserId());
			}else{
				request.setUserId(0);
			}
			request.setEmail(email);
			request.setLoginName(loginName);
			request.setMobilePhone(mobilePhone);
			request.setTelePhone(telePhone);
			request.setPswd(pswd);
		
			doRequest(request);
		}
	}

	/**
	 * 提交
	 */
	private void doRequest(AddShopRequestBean request) {
		// createRequestParam combines the command prefix with the request bean to form the POST
		// body sent to Constant.URL.
		String requestparam = Constant.createRequestParam("cmd=addstoreuser&param=", request); // 封装参数
		LogUtil.dBug(TAG,"cmd=addstoreuser");
		// The dialog opened here stays visible through the follow-up login on success. The error
		// path, a failed result and doLogin's callbacks each cancel it.
		final TempletProgressDialog _progressDialog = new TempletProgressDialog(
				this, R.layout.dlg_mangocity_loading2, R.style.FullHeightDialog);
		_progressDialog.show();
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener(){
				@Override
				public void onResponse(Object response) {
					String json = (String) response;
					Gson gson = new Gson();
					Type type = new TypeToken<BaseResult>(){}.getType();
					// Only the success flag and the message of the parsed BaseResult are used.
					BaseResult cpresult = gson.fromJson(json, type);
					if(cpresult.isSuccess()){
						// The dialog is handed on so it remains showing until the login request
						// finishes.
						doLogin(_progressDialog);
					}else{
						_progressDialog.cancel();
						Toast.makeText(RegisteShopStepThreeAct.this,cpresult.getMessage(), 0).show();
						ToastShow.showToast(RegisteShopStepThreeAct.this, cpresult.getMessage(), Toast.LENGTH_SHORT);
					}
				}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				_progressDialog.cancel();
				Base.getInstance().onErrorResponse(TAG, error);
			}
		});

		// Queuing is asynchronous; both callbacks run later, after the network reply.
		Base.getInstance().getRequestQueue().add(sr);
		}
	
	
	
	
	public void doLogin(final TempletProgressDialog _progressDialog) {
		// The login uses the store's mobile phone rather than the entered user name, together with
		// the password currently in the field.
		String loginName = rsi.getMobilePhone();
		String passWord = frm_registeshop_edittext_psw.getText().toString();
		// The eid is sent as text, for example 12 becomes "12".
		String eid = new String(rsi.getEid()+"");
		LoginBean request = new LoginBean();
		request.setEid(eid);
		request.setLoginName(loginName);
		request.setPassword(passWord);
		
		String requestparam = Constant.createRequestParam("cmd=login&param=", request); // 封装参数
		LogUtil.dBug("LoginFragment", "cmd=login");
		
		// Final copies are made so the anonymous listener can capture them and pass them on to
		// onLoginSuccess.
		final String username = loginName;
		final String eid2 = eid;
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL,
				requestparam, new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						// The dialog is cancelled before the response is parsed, so it closes
						// whether the login succeeds or fails.
						_progressDialog.cancel();
						onLoginSuccess(response,username,eid2);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						_progressDialog.cancel();
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
	}
	
	
	
	
	/**
	 * 处理登录返回数据
	 */
	private void onLoginSuccess(Object response,final String loginName,final String eid2) {
		String json = (String) response;
		Gson gson = new Gson();
		Type type = new TypeToken<LoginResponse>() {
		}.getType();
		LoginResponse loginResponse = gson.fromJson(json, type);

		if (loginResponse.isSuccess()) {
			// Copies the returned user into a SysUser keyed by a SysUserId made of eid and userId;
			// sex and status are narrowed to short.
			SysUser sysUser = new SysUser();
			SysUserId userId = new SysUserId();
			userId.setEid(loginResponse.getUser().getEid());
			userId.setUserId(loginResponse.getUser().getUserId());
			sysUser.setId(userId);
			sysUser.setLoginName(loginResponse.getUser().getLoginName());
			sysUser.setPswd(loginResponse.getUser().getPswd());
			sysUser.setUserType(loginResponse.getUser().getUserType());
			sysUser.setMobilePhone(loginResponse.getUser().getMobilePhone());
			sysUser.setRealName(loginResponse.getUser().getRealName());
			sysUser.setSex((short) loginResponse.getUser().getSex());
			sysUser.setStatus((short) loginResponse.getUser().getStatus());
			sysUser.setAddress(loginResponse.getUser().getAddress());
			sysUser.setVenderName(loginResponse.getUser().getVenderName());
			PreferManagerUtil.setPreferString("SESSION_USER", sysUser);
			
			// Also records the login name (the mobile phone passed in) and the eid string in the
			// private "user" preferences; commit writes them before returning.
			SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE); 
	        SharedPreferences.Editor editor = preferences.edit();  
	        editor.putString("username", loginName);  
	        editor.putString("eid", eid2); 
	        editor.commit();
			LogUtil.dBug("LoginFragment", "username:"+loginName+"--eid:"+eid2);
			
			// The static value is set before goToActivity, so it is already in place when
			// SucceedAct starts.
			SucceedAct.fratype =4;
			goToActivity(SucceedAct.class, null, -1);
		} else {
			// A duration of 0 equals Toast.LENGTH_SHORT; the server's message is shown centered on
			// the screen.
			Toast toast = Toast.makeText(this, loginResponse.getMessage(), 0);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	
	/**
	 * 验证座机或手机号码，为空时视为通过
	 */
	private boolean validateTel(String tel) {
		boolean result = false;
		// A null or empty number counts as valid, so telephone is optional; a non-empty number
		// must pass StringUtil.isTelNO, otherwise a toast is shown and false is returned.
		if((tel != null &&!tel.equalsIgnoreCase(""))){
			if (StringUtil.isTelNO(tel)){
				result = true ;
			}else{
				ToastShow.showToast(RegisteShopStepThreeAct.this, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u5ea7\u673a\u53f7\u7801(010-12345678)\u6216\u800511\u4f4d\u624b\u673a\u53f7\u7801\uff01", Toast.LENGTH_SHORT);
				return result;
			}
		}else{
				result = true ;
			}
		return result;
	}
	
	/**
	 * 回车绑定
	 */
	public void doEditTextEnter(){
		// Each field's editor action moves focus to the next field, from user name through to
		// email; the email field has no listener. Returning false leaves the action to the default
		// handling as well.
		frm_registeshop_edittext_username.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				frm_registeshop_edittext_psw.requestFocus();
				return false;
			}
		});
		
		frm_registeshop_edittext_psw.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				frm_registeshop_edittext_validate_psd.requestFocus();
				return false;
			}
		});
		
		frm_registeshop_edittext_validate_psd.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				frm_registeshop_edittext_telephone.requestFocus();
				return false;
			}
		});
		
		frm_registeshop_edittext_telephone.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				frm_registeshop_edittext_email.requestFocus();
				return false;
			}
		});
	}
	
	@Override
	protected int getModuleId() {
		// This screen reports module id 0 to the base class.
		return 0;
	}

}
