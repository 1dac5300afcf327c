/*
 * Requests an SMS verification code for a phone number by posting a getsmscode command through the
 * shared Volley queue, with a progress dialog shown until the server answers. The result reaches
 * the caller through onGetMsgCodeListener, as the code's expiry time on success or -1 on failure.
 * The static expiredtime holds the last result and is shared by every call.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;

import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.GetsMsValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class GetsMsCodeUtil {
	public static String TAG = "GetsMsCodeUtil";
	/**
	 * Last known expiry time; starts at -1 and is overwritten by each finished request, so
	 * concurrent calls share it.
	 */
	private static int expiredtime = -1;

	/**
	 * Returns at once after queuing the request, so the returned value is whatever expiredtime
	 * held before this call; the current result only arrives through listener.onGetMsg.
	 */
	public static int getsMsCode(final Context context, String MobilePhone,
			int reqtype, final onGetMsgCodeListener listener) {
		Base.getInstance().showProgressDialog();
		GetsMsValue gmv = new GetsMsValue();
		gmv.setMobilePhone(MobilePhone);
		gmv.setReqtype(reqtype);
		// 注册和找回密码时尚未登录, 没有会话用户
		User user = Session.getInstance().getUser();
		gmv.setEid(user == null ? 0 : user.getEid());

		String requestparam = Constant.createRequestParam("cmd=getsmscode&param=",
				gmv);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(
				Constant.URL, requestparam, new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Closed first so the dialog goes away even when parsing below throws.
						Base.getInstance().closeProgressDialog();
						String json = (String) response;
						try {
							JSONObject jomessage = new JSONObject(json);
							String messgae = jomessage.getString("message");
							int redcode = jomessage.getInt("retCode");
							// retCode 0 means success; any other code shows the server's message
							// as a toast.
							if (redcode == 0) {
								expiredtime = jomessage.getInt("expiredtime");
								ToastShow.showToast(context, "获取验证码成功",
										1000);
							} else {
								ToastShow.showToast(context, messgae, 1000);
								expiredtime = -1;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onGetMsg(expiredtime);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Base.getInstance().closeProgressDialog();
						Base.getInstance().onErrorResponse(TAG, error);
						// Network or HTTP failures always report -1 to the listener.
						expiredtime = -1;
						listener.onGetMsg(expiredtime);
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
		return expiredtime;
	}
	
	/**
	 * Callback for the asynchronous result; expiredTime is -1 on failure.
	 */
	public interface onGetMsgCodeListener {
		 public void onGetMsg(int expiredTime);
	}
}
