/*
 * Runs the first step of a password reset. "Get code" validates the phone number and asks the file
 * service for that number's server addresses and eid. It then requests an SMS code, and the
 * onGetMsg callback starts a countdown that keeps the get-code view unclickable until it ends.
 * "Next" checks the phone and code with the server, then opens RetrievePasswordSetPasswordFragment
 * with the phone and _eid. The order matters: the server lookup must succeed before the code is
 * requested, because the lookup is what sets the addresses that request uses.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.CheckPhoneCodeBean;
import com.torvodor.freshorder.analysis.result.BaseResult;
import com.torvodor.freshorder.model.AccessInfo;
import com.torvodor.freshorder.model.FileServiceRequest;
import com.torvodor.freshorder.model.InterfaceFileServiceResponse;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.SmsCodeUtil;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.GetsMsCodeUtil;
import com.torvodor.freshorder.util.business.GetsMsCodeUtil.onGetMsgCodeListener;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

public class RetrievePasswordGetSmsCodeFragment extends BaseFragment implements OnClickListener, onGetMsgCodeListener {
	/**
	 * Seconds left in the resend countdown, or -1 before any code has been requested. The timer
	 * thread decrements it and handler reads it, so both threads touch this field.
	 */
	private int ms = -1;
	private AutoCompleteTextView phone;
	private AutoCompleteTextView code;
	private TextView tv_getcode;
	private Button button_next;

	/**
	 * A new task and timer replace these each time a countdown starts. They are cancelled when the
	 * countdown reaches zero, when the code check fails, and in onDestroy.
	 */
	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * eid of the server found by GetServiceIP, passed on as _waitingResId. It stays -1 if the
	 * lookup never succeeded.
	 */
	private int _eid = -1;
	/**
	 * Handles the what==1 tick posted by the timer task and runs on the thread that builds the
	 * fragment, so it can change the view. Example: onGetMsg(60), then the first tick shows 59;
	 * when a tick brings ms to 0, the timer stops and the view is clickable again with its
	 * original text and background.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (ms > 0) {
					tv_getcode.setText("重新发送(" + String.valueOf(ms) + ")");
				} else {
					timer.cancel();
					tv_getcode.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton);
					tv_getcode.setClickable(true);
					tv_getcode.setText("获取验证码");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(HomeActivity.getInstance_2()).inflate(R.layout.retrieve_password_getcode, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		HomeActivity.getInstance_2().setCurrentFragment(this);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticks so no message is posted after the fragment is gone; timer is null if no
		// code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void init(View view) {
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "重置密码", false, true, null, null);
		phone = (AutoCompleteTextView) view.findViewById(R.id.act_login_et_login_name);
		code = (AutoCompleteTextView) view.findViewById(R.id.act_forget_password_et_login_code);
		tv_getcode = (TextView) view.findViewById(R.id.frm_registeshop_imageview_getcode);
		tv_getcode.setOnClickListener(this);

		button_next = (Button) view.findViewById(R.id.frm_registeshop_button_next);
		button_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the phone is checked here; the SMS request itself is made later, from inside
		// GetServiceIP's success callback.
		case R.id.frm_registeshop_imageview_getcode:
			if (validatePhone()) {
				String _phone = phone.getText().toString();
				GetServiceIP();
			}
			break;
		case R.id.frm_registeshop_button_next:
			// Both fields must pass. reqtype_zhmm matches the type used by getIdentCode, so the
			// server checks the code against the same kind of request.
			if (validateData()) {
				String phoneNo = phone.getText().toString();
				String codeNo = code.getText().toString();
				checkSmsCode(phoneNo, codeNo, SmsCodeUtil.reqtype_zhmm);
			}
			break;
		}
	}

	/**
	 * Shows the progress dialog; both listeners close it. Posts cmd=checksmscode to Constant.URL,
	 * and the reply is parsed as a BaseResult.
	 */
	private void checkSmsCode(String mobilePhone, String smsCode, int reqtype) {
		Base.getInstance().showProgressDialog();
		CheckPhoneCodeBean request = new CheckPhoneCodeBean();
		request.setMobilePhone(mobilePhone);
		request.setSmsCode(smsCode);
		request.setReqtype(reqtype);
		String requestparam = Constant.createRequestParam("cmd=checksmscode&param=", request);
		CodeUtil.dBug(BaseFragment.class.getSimpleName(), "cmd=checksmscode");
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				Base.getInstance().closeProgressDialog();
				String json = (String) response;
				BaseResult cpresult;
				Type datatype = new TypeToken<BaseResult>() {
				}.getType();
				cpresult = (BaseResult) new Gson().fromJson(json, datatype);
				if (cpresult.isSuccess()) {
					Command cmd = new Command(0);
					// The next fragment is named by its full class name, and the phone travels in
					// _title and the eid in _waitingResId.
					// RetrievePasswordSetPasswordFragment.getParams reads them back from those
					// same fields.
					cmd.getTransfer()._target_fragment_name = new StringBuilder(Constant.PACKAGENAME).append(".fragment.RetrievePasswordSetPasswordFragment").toString();
					cmd.getTransfer()._title = phone.getText().toString();
					cmd.getTransfer()._waitingResId = _eid;
					// The controller must know the activity and container before the turn command
					// is sent.
					Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				} else {
					// 提交失败清空倒计时
					if (timer != null) {
						timer.cancel();
						tv_getcode.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton);
						tv_getcode.setClickable(true);
						tv_getcode.setText("获取验证码");
					}
					Toast.makeText(HomeActivity.getInstance_2(), cpresult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().closeProgressDialog();
				Base.getInstance().onErrorResponse(BaseFragment.class.getSimpleName(), error);

			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	/**
	 * Short-circuits: the code is only checked, and its toast only shown, when the phone is valid.
	 */
	private boolean validateData() {
		return validatePhone() && validateCode();
	}

	/**
	 * Checks the trimmed number in order: empty, then StringUtil.isMobileNO, then fewer than 11
	 * characters. Only the first failure shows a centred toast. A 10-digit value that isMobileNO
	 * accepts is still rejected by the length check.
	 */
	private boolean validatePhone() {
		boolean valid = false;
		String PN = phone.getText().toString().trim();
		if (PN == null || PN.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "新电话不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			if (!StringUtil.isMobileNO(PN)) {
				Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "不是有效的手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (PN.length() < 11) {
					Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "手机号码位数不对", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}

	/**
	 * The code is not trimmed and its format is not checked; only an empty field is refused.
	 */
	private boolean validateCode() {
		boolean valid = false;
		String CODE = code.getText().toString();
		if ("".equals(CODE) || CODE == null) {
			Toast toast = Toast.makeText(HomeActivity.getInstance_2(), "验证码不能为空", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * The fragment passes itself as listener, so the result of the SMS request arrives in
	 * onGetMsg.
	 */
	public void getIdentCode(String mobilePhone) {
		GetsMsCodeUtil.getsMsCode(HomeActivity.getInstance_2(), mobilePhone, SmsCodeUtil.reqtype_zhmm, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns to LoginFragment. The method returns true for every key, so all keys
		// are reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Base.getInstance().goBack(HomeActivity.getInstance_2(), "LoginFragment");
		}
		return true;
	}

	/**
	 * mms is the countdown start in seconds; zero or negative values leave the control unchanged.
	 * The previous task is cancelled before a new daemon Timer is created. That timer first fires
	 * after 1000 ms and then every 1000 ms.
	 */
	@Override
	public void onGetMsg(int mms) {
		ms = mms;
		if (ms > 0) {
			CodeUtil.dBug(BaseFragment.class.getSimpleName(), "ms:" + ms);
			try {
				// The text stays empty until the first tick, one second later, writes the
				// countdown.
				tv_getcode.setText("");
				CodeUtil.dBug(BaseFragment.class.getSimpleName(), "ms:" + ms);
				if (ms != -1) {
					tv_getcode.setClickable(false);
					tv_getcode.setBackgroundResource(R.drawable.sykline_mychangephonenumber_codeimagebutton_bg);
					if (timer != null && task != null) {
						task.cancel();
					}
					task = new TimerTask() {
						@Override
						public void run() {
							ms--;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					timer = new Timer(true);
					timer.schedule(task, 1000, 1000);
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}

	/**
	 * 根据Mobileno获取服务器IP地址
	 * */
	private void GetServiceIP() {
		// The request carries the trimmed phone and use type "U". On success, the eid's AccessInfo
		// is saved to the "user" preferences and both server addresses are set before getIdentCode
		// runs, so the SMS request goes to the server just found.
		FileServiceRequest request = new FileServiceRequest();
		request.setMobileNo(phone.getText().toString().trim());
		request.setUseType("U");
		FileServiceUtil.getAccessInfoByMobilenoFromNet(HomeActivity.getInstance_2(), phone.getText().toString().trim(), request, new InterfaceFileServiceResponse() {
			@Override
			public void success(boolean isSuccess, int eid) {
				if (isSuccess) {
					AccessInfo info = FileServiceUtil.getEidAccessInfo(HomeActivity.getInstance_2(), eid);
					if (info != null) {
						SharedPreferences sharedPreferences = HomeActivity.getInstance_2().getSharedPreferences("user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("eid", String.valueOf(info.getEid()));
						editor.commit();
						FileServiceUtil.setAccessIp_FileServiceIp(info.getAppServerInfo(), info.getFileServerInfo());
						getIdentCode(phone.getText().toString().trim());
						_eid = info.getEid();
					} else {
						// A missing AccessInfo and a failed lookup show the same toast, and no
						// code is requested.
						ToastShow.showToast(HomeActivity.getInstance_2(), "获取服务器地址失败!", 1000);
					}
				} else {
					ToastShow.showToast(HomeActivity.getInstance_2(), "获取服务器地址失败!", 1000);
				}
			}
		});
	}
}
