/*
 * Runs the login screen: it reads the launch parameters (the caller's class name and any extra
 * values), pre-fills the login name, loads the saved avatar and lets the user show or hide the
 * password. A login tap checks the inputs and sends a UserLoginRequest through RPCEngine. The
 * response is saved to preferences, then the screen either returns the extra values to its caller,
 * reopens the calling screen, or opens HomeOrderAct. Message-channel setup and the message service
 * bind then follow. While no user is logged in, the back key leads to HomeOrderAct instead of
 * closing the screen.
 */
package com.torvodor.fpf.order.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.proto.YoopResponse;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.proto.common.request.UserLoginRequest;
import com.torvodor.fpf.proto.common.response.UserLoginResponse;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.fresh.SaveComanyKeyActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.RegisteShopStepOneAct;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.freshorder.util.business.MessageSetUtil;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.sys.entity.SysUserId;

import framework.utils.ImageHelperUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * * <b>登录</b>:<br/><br/>
 * 
 * <b>功能：</b><br/> 
 * --登录<br/>
 * --注册<br/>
 * --忘记密码<br/>
 *
 */
public class LoginAct extends OrderBaseAct {

	private String TAG = "LoginFragment";
	
	@ViewInject(R.id.header_img_home)private ImageView header_img_home;
	@ViewInject(R.id.header_img_return)private ImageView header_img_return ;
	
	@ViewInject(R.id.act_login_et_login_name)private ClearEditText login_name;//登录手机号或用户名
	@ViewInject(R.id.act_login_et_login_password)private ClearEditText login_pwd; //登录密码
	@ViewInject(R.id.frm_img_show_password)private CheckBox frm_img_show_password;//显示密码
	@ViewInject(R.id.act_login_et_login_eid)private EditText login_eid;//企业ID
	@ViewInject(R.id.act_login_btn_login_reg)private Button btn_reg;//注册
	
	@ViewInject(R.id.frm_ps_login_img)private CustomView frm_ps_img;//头像
	
	@ViewInject(R.id.txt_login_txt_login_registe)private TextView txt_login_txt_login_registe;//新用户注册
	@ViewInject(R.id.txt_login_forgitpassword)private TextView txt_login_forgitpassword;//忘记密码
	
	private String fragmentname = null;
	private String _username = "";
	private String _eid = "";
	private String _passWord = "";
	private String fromClassName = null;
	/**
	 * Launch parameters with "fromClassName" removed, so only the caller's own values are passed
	 * on after login.
	 */
	private Map<String, String> actParam = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place when the base class's creation
		// runs.
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.act_login, -1);
		init();
	}

	/** 
	 * <b>初始化界面</b>:<br><br/>
	 * 
	 */
	private void init() {
		try {
			
			//获取action过来的参数
			ParamResult param = super.getActivityParams();
			// A return code of -1 means no parameters came with the launch, so fromClassName stays
			// null and login ends on HomeOrderAct.
			if (param.getRetCode() != -1) {
				this.actParam = param.get(null);
				if (this.actParam != null) {
					this.fromClassName = this.actParam.get("fromClassName");
					this.actParam.remove("fromClassName");
				}
			}
			
			// 初始化头部
			Base.getInstance().initHeadView(this, "登录", false, false, null, 
					 new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The header's extra button opens the screen for saving the
									// enterprise key.
									goToActivity(SaveComanyKeyActivity.class, null, null);									
								}
							});
			header_img_home.setBackgroundResource(R.drawable.skyline_login_setting_new);
			
			//用户账户
			SysUser sysUser = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
			login_name.setText(sysUser != null ? sysUser.getLoginName() : "");
			login_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					login_pwd.requestFocus();
					return false;
				}
			});
			frm_img_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Changing the input type moves the cursor, so the next line puts it back
						// at the end of the text.
						login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						login_pwd.setSelection(login_pwd.getText().toString().length());
					} else {
						login_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
						login_pwd.setSelection(login_pwd.getText().toString().length());
					}
				}
			});
			//用户头像
		     String headview = PreferManagerUtil.getPreferString("user_headview", "");
			// Converts 103 dp to pixels for the square avatar; width and height use the same
			// value.
			int w = CodeUtil.dip2px(TempletApplication.getInstance_2(), 103);
			int h = CodeUtil.dip2px(TempletApplication.getInstance_2(), 103);
			ImageHelperUtils.getImageLoaderView(frm_ps_img, headview,w,h,R.drawable.icon_dialog_user);
			
			//获取输入手机号  如果存在则显示手机号
			SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
			// Overwrites the name set from SESSION_USER above; if the "user" file has no saved
			// "username", the field ends up empty.
			login_name.setText(sp.getString("username", ""));
			
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}
	/**
	 * <b>注册</b>:<br>
	 * <br/>
	 */
	@OnClick(R.id.act_login_btn_login_reg)
	public void register(View v) {
		goToActivity(RegisteShopStepOneAct.class, null, -1);
	}

	/**
	 * <b>忘记密码</b>:<br>
	 * <br/>
	 */
	@OnClick(R.id.act_login_btn_forgetpass)
	public void reTrievePassword(View v) {
		HomeActivity.goToFragment(this, ".fragment.RetrievePasswordGetSmsCodeFragment", -1);
	}
	
	/**
	 * <b>登陆</b>:<br>
	 * <br/>
	 */
	@OnClick(R.id.act_login_btn_login)
	public void login(View v) {
		
		String loginName = login_name.getText().toString();
		String passWord = login_pwd.getText().toString();
		
		// In multi-site mode the entered enterprise ID is required; otherwise the fixed ID "-1" is
		// sent.
		if (Config.MULT_WEBSITE_FLAG) {
			_eid = login_eid.getText().toString().trim();
			if (_eid.equals("") || _eid.length() < 1) {
				ToastShow.showToast(this, "请设置企业key值", 1000);
				return;
			}
		} else {
			_eid = "-1";
		}
		
		// Both fields are trimmed first, so a name or password of only spaces counts as empty and
		// gets the matching toast.
		if(loginName.trim().equalsIgnoreCase("")){
			Toast toast = Toast.makeText(this, "请输入手机或账户！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if(passWord.trim().equalsIgnoreCase("")){
			Toast toast = Toast.makeText(this, "请输入账户密码！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			
			//密码不允许包含汉字和空格
			if(StringUtil.getZHCount(passWord) <= 0 && !passWord.contains(" ")) {
				goToLogin(loginName, passWord);
			} else {
				Toast toast = Toast.makeText(this, "密码不能包含中文和空格", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	
	/**
	 * <b>用户登录</b>:<p>
	 * 
	 * @param loginName
	 * @param passWord
	 */
	public void goToLogin(String loginName, String passWord) {
		
		UserLoginRequest request = new UserLoginRequest();
		// The ID is parsed to an int here, so a non-numeric enterprise ID typed in multi-site mode
		// throws NumberFormatException before any request is sent.
		request.setEid(Integer.parseInt(_eid));
		request.setLoginName(loginName);
		request.setPassword(passWord);
		RPCEngine.getInstance().sendRPCRequest(this, request, new RPCEngine.YoopResponseListener() {
			@Override
			public void onResponse(YoopResponse response) {
				// The listener casts the generic response to the login response type and hands it
				// to onYoopResponse.
				UserLoginResponse userLoginResponse = (UserLoginResponse)response;
				onYoopResponse(userLoginResponse);
			}
		}, Constant.URL);
	}
	
	private void onYoopResponse(UserLoginResponse response) {
		
		UserLoginResponse.UserDTO userdto = response.getUser();
		
		SysUser sysUser = new SysUser();
		// The user's key is built from the enterprise ID and user ID returned by the server.
		sysUser.setId(new SysUserId(userdto.getEid(), userdto.getUserId()));
		sysUser.setLoginName(userdto.getLoginName());
		sysUser.setRealName(userdto.getRealName());
		sysUser.setAddress(userdto.getAddress());
		sysUser.setVenderName(userdto.getVenderName());
		sysUser.setMobilePhone(userdto.getMobilePhone());
		
		// Saved under the same key that init reads back to pre-fill the login name.
		PreferManagerUtil.setPreferString("SESSION_USER", sysUser);
		SharedPreferences sharedPreferences=getSharedPreferences("user",
				 Context.MODE_PRIVATE);
				 //实例化SharedPreferences.Editor对象
				 SharedPreferences.Editor editor = sharedPreferences.edit();
				 //用putString的方法保存数据
				 editor.putString("username", response.getUser().getLoginName());
				 // The enterprise ID is stored as a string next to the username in the private
				 // "user" file.
				 editor.putString("eid", String.valueOf(response.getUser().getEid()));
				 //提交当前数据
				 editor.commit();
				 
		// A caller class name means login was opened from another screen, so control goes back to
		// that screen rather than to home.
		if (!StringUtil.isEmpty(fromClassName)) {
			try {
				
				//特殊处理: 在别的Activity上面登陆后，不需要关闭当前页面
				if(this.actParam.get("isFinishCurrentAct") != null &&
						"false".equals(this.actParam.get("isFinishCurrentAct"))) {
					
					this.actParam.remove("isFinishCurrentAct");
					super.backResults(this.actParam);
				} else {

					// This screen closes first, then the caller's class is loaded by name and
					// started with the remaining values.
					finish();
					super.goToActivity(Class.forName(fromClassName), this.actParam, null);
				}
				// Cleared so a later login on this instance does not redirect again; if the class
				// lookup fails, it is logged and this line is skipped.
				fromClassName = null;
				
			} catch (ClassNotFoundException e) {
				LogUtil.e(TAG, e, "登录完成跳转异常:fromClassName=", fromClassName);
			}
		} else {

			// Without a caller, a successful login always lands on HomeOrderAct.
			super.goToActivity(HomeOrderAct.class, null, null);
		}
		
		//发送设置消息通道请求
		MessageSetUtil.sendMessageYoopRPCRequest(this);
		
		//绑定消息服务
		((TempletApplication)getApplication()).bindMessageService();
		
	}
	
	private void onAfterLogin(LoginResp loginResp) {
		// Saving and routing happen only for return code 0, while the two message steps below run
		// for any code.
		if (loginResp.getRetCode() == 0) {
			
			PreferManagerUtil.setPreferString("SESSION_USER", loginResp.getSysUser());
			
			if (!StringUtil.isEmpty(fromClassName)) {
				try {
					
					//特殊处理: 在别的Activity上面登陆后，不需要关闭当前页面
					if(this.actParam.get("isFinishCurrentAct") != null &&
							"false".equals(this.actParam.get("isFinishCurrentAct"))) {
						
						this.actParam.remove("isFinishCurrentAct");
						super.backResults(this.actParam);
					} else {

						finish();
						super.goToActivity(Class.forName(fromClassName), this.actParam, null);
					}
					fromClassName = null;
					
				} catch (ClassNotFoundException e) {
					LogUtil.e(TAG, e, "登录完成跳转异常:fromClassName=", fromClassName);
				}
			} else {

				super.goToActivity(HomeOrderAct.class, null, null);
			}
		}
		
		//发送设置消息通道请求
		MessageSetUtil.sendMessageYoopRPCRequest(this);
		
		//绑定消息服务
		((TempletApplication)getApplication()).bindMessageService();
	}
	
	/*
	 * 未登录时按返回键，回到首页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
			
		//按下返回键
		if(keyCode == KeyEvent.KEYCODE_BACK && LoginUtil.CheckLogin() == false) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("menuIndex", "0");
			// "menuIndex" "0" asks HomeOrderAct for its first menu entry, and flag stays true, so
			// the key event counts as handled.
			goToActivity(HomeOrderAct.class, param, -1);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected int getModuleId() {
		// This screen reports module ID 0 to the base class.
		return 0;
	}
}
