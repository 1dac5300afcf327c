/*
 * Runs the second step of a password reset. It takes the phone and eid from the arguments written
 * by RetrievePasswordGetSmsCodeFragment and validates a new password typed twice. It sends
 * cmd=resetpassword, and on success logs in with the new password and the eid that the reset
 * result returns. A successful login is stored in Session and the "user" preferences, and the app
 * then moves to SucceedAct. One progress dialog is created per submit and handed from the reset
 * request to the login request.
 */
package com.torvodor.freshorder.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.FindPasswordByPhoneBean;
import com.torvodor.freshorder.analysis.request.LoginBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.analysis.result.ResetPasswordResult;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.StringUtil;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;

public class RetrievePasswordSetPasswordFragment extends BaseFragment implements OnClickListener {
	/**
	 * ViewUtils.inject in init fills these fields, so they are null until onCreateView runs.
	 * act_login_et_password holds the new password and act_forget_password_et_login_code holds its
	 * confirmation.
	 */
	@ViewInject(R.id.frm_set_psd)
	Button frm_set_psd;
	// 一:密码
	@ViewInject(R.id.frm_retrieve_new_psd)
	ClearEditText act_login_et_password;
	@ViewInject(R.id.frm_retrieve_new_psd_again)
	ClearEditText act_forget_password_et_login_code;
	@ViewInject(R.id.img_control_see_password)
	CheckBox img_control_see_password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(HomeActivity.getInstance_2()).inflate(R.layout.frm_forget_password_set_value, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		HomeActivity.getInstance_2().setCurrentFragment(this);
		super.onResume();
	}

	private void init(View view) {
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "重置密码", false, true, null, null);
		frm_set_psd.setOnClickListener(this);

		// Checked shows both fields as plain text; unchecked sets text class with the password
		// variation again. setSelection puts the cursor back at the end of each field after every
		// type change.
		img_control_see_password.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					act_login_et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					act_login_et_password.setSelection(act_login_et_password.getText().toString().length());
					act_forget_password_et_login_code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					act_forget_password_et_login_code.setSelection(act_forget_password_et_login_code.getText().toString().length());
				} else {
					act_login_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					act_login_et_password.setSelection(act_login_et_password.getText().toString().length());
					act_forget_password_et_login_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					act_forget_password_et_login_code.setSelection(act_forget_password_et_login_code.getText().toString().length());
				}
			}
		});
		// Runs after injection, so the arguments are read once the views exist.
		getParams();
	}

	/**
	 * The Transfer sits under "bundle_turn_fragment_key". If it or the arguments are missing,
	 * _phone stays null and _eid stays -1, and both are still sent in the reset request.
	 */
	private void getParams() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			Transfer t = arguments.getParcelable("bundle_turn_fragment_key");
			if (t != null) {
				_phone = t._title;
				_eid = t._waitingResId;
			}
		}
	}

	String _phone, _code;
	private int _eid = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frm_set_psd:
			// The phone comes from the earlier step, not from an input on this screen.
			if (validatePSD()) {
				String phone = _phone;
				String password = act_login_et_password.getText().toString();
				setNewPassword(phone, password);
			}
			break;
		}
	}

	/**
	 * Sends the phone, the new password and the eid from the earlier step. The dialog is cancelled
	 * as soon as a reply arrives, before success is checked. On success, the parsed result goes to
	 * doLogin, because that is where the eid used for login comes from.
	 */
	private void setNewPassword(String phone, String password) {
		FindPasswordByPhoneBean request = new FindPasswordByPhoneBean();
		request.setMobilePhone(phone);
		request.setNewPwd(password);
		request.setEid(_eid);
		String requestparam = Constant.createRequestParam("cmd=resetpassword&param=", request);
		final TempletProgressDialog _progressDialog = new TempletProgressDialog(HomeActivity.getInstance_2(), R.layout.dlg_mangocity_loading2, R.style.FullHeightDialog);
		_progressDialog.show();
		CodeUtil.dBug(BaseFragment.class.getSimpleName(), "cmd=resetpassword");
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				String json = (String) response;
				ResetPasswordResult cpresult;
				Type type = new TypeToken<ResetPasswordResult>() {
				}.getType();
				cpresult = (ResetPasswordResult) new Gson().fromJson(json, type);
				_progressDialog.cancel();
				if (cpresult.isSuccess()) {
					doLogin(_progressDialog, cpresult);
				} else {
					Toast toast = Toast.makeText(HomeActivity.getInstance_2(), cpresult.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				_progressDialog.cancel();
				Base.getInstance().onErrorResponse("login", error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	/**
	 * The login name is the phone, and the password is read again from the field. The eid is taken
	 * from cpresult rather than _eid and made a string with + "". Any reply, even one reporting
	 * failure, goes to onLoginSuccess, which decides from its own parse.
	 */
	public void doLogin(final TempletProgressDialog _progressDialog, ResetPasswordResult cpresult) {
		final String loginName = _phone;
		final String passWord = act_login_et_password.getText().toString();
		final String eid = cpresult.getEid() + "";
		LoginBean request = new LoginBean();
		request.setEid(eid);
		request.setLoginName(loginName);
		request.setPassword(passWord);
		String requestparam = Constant.createRequestParam("cmd=login&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				_progressDialog.cancel();
				onLoginSuccess(response, loginName, eid);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				_progressDialog.cancel();
				Base.getInstance().onErrorResponse(BaseFragment.class.getSimpleName(), error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	/**
	 * On success, the user's eid is overwritten with Integer.valueOf(eid), which parses back the
	 * string built in doLogin. The username and eid go into the same "user" preferences file where
	 * the earlier step stored the eid.
	 */
	private void onLoginSuccess(Object response, String loginName, String eid) {
		String json = (String) response;
		Type type = new TypeToken<LoginResponse>() {
		}.getType();
		LoginResponse loginResponse = (LoginResponse) new Gson().fromJson(json, type);
		if (loginResponse.isSuccess()) {
			Session.getInstance().setUser(loginResponse.getUser());
			Session.getInstance().getUser().setEid(Integer.valueOf(eid));

			// 保存用户名、eid
			SharedPreferences sharedPreferences = HomeActivity.getInstance_2().getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("username", loginName);
			editor.putString("eid", eid);
			editor.commit();
			CodeUtil.dBug("LoginFragment", "username:" + loginName + "--eid:" + eid);
			// This static field is set before the navigation command is sent.
			SucceedAct.fratype = 5;
			Command cmd = new Command(0);
			cmd.getTransfer()._target_fragment_name = new StringBuilder(Constant.PACKAGENAME).append(".fragment.SucceedAct").toString();
			Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
			Operation.getInstance().sendTurnFragmentCmd(cmd);
		} else {
			Toast toast = Toast.makeText(HomeActivity.getInstance_2(), loginResponse.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Checks run in order, and only the first failure shows its toast. The password must not be
	 * empty, must hold no Chinese characters or spaces, and must be 6 to 20 characters long. The
	 * confirmation must then equal it. For example, "abc 12" fails on the space and "abc12" fails
	 * on length 5. An empty confirmation gets the same mismatch message as a different one.
	 */
	private boolean validatePSD() {
		boolean valid = false;
		String pswd = act_login_et_password.getText().toString();
		String v_pswd = act_forget_password_et_login_code.getText().toString();
		if (pswd == null || "".equals(pswd)) {
			Toast.makeText(HomeActivity.getInstance_2(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			if (StringUtil.getZHCount(pswd) > 0 || pswd.contains(" ")) {
				Toast.makeText(HomeActivity.getInstance_2(), "密码不能包含中文和空格", Toast.LENGTH_SHORT).show();
			} else {
				if (pswd.length() < 6 || pswd.length() > 20) {
					Toast.makeText(HomeActivity.getInstance_2(), "密码长度为6-20位！", Toast.LENGTH_SHORT).show();
				} else {
					if (v_pswd == null || "".equals(v_pswd)) {
						Toast.makeText(HomeActivity.getInstance_2(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
					} else {
						if (!pswd.equals(v_pswd)) {
							Toast.makeText(HomeActivity.getInstance_2(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
						} else {
							valid = true;
						}
					}
				}
			}
		}
		return valid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always returns to the SMS code step, and every key is reported as handled.
			Base.getInstance().goBack(HomeActivity.getInstance_2(), "RetrievePasswordGetSmsCodeFragment");
		}
		return true;
	}
}
