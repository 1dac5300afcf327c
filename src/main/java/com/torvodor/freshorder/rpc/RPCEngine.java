/*
 * Sends form-encoded POST requests through a shared Volley queue and turns the replies into
 * response objects. A protocol request is serialized by ReflectionUtils, URL-encoded and sent with
 * its message id. On reply, newResponse derives the response class from the request class and
 * splitProto fills it. Parse failures go to Base's error handler and unsuccessful replies become a
 * toast, so the listener only sees successful responses. File uploads drop the command field and
 * parse the reply with FileUploadResponse. A progress dialog is opened before sending and closed
 * on every outcome.
 */
package com.torvodor.freshorder.rpc;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lib.proto.ReflectionUtils;
import com.lib.proto.YoopRequest;
import com.lib.proto.YoopResponse;
import com.torvodor.fresh.BaseActivity;
import com.torvodor.freshorder.model.FileUploadRequest;
import com.torvodor.freshorder.model.FileUploadResponse;
import com.torvodor.freshorder.util.Base;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import framework.utils.volley.toolbox.StringPostRequest;

import java.net.URLEncoder;

/**
 * 发送YoopRequest协议请求:请求对象序列化为JSON,以 cmd=消息ID&param=JSON 的表单POST到服务器,
 * 返回的JSON解析为与请求对应的响应对象(包名.request.→.response.,类名...Request→...Response)
 */
public class RPCEngine {

	private static final String TAG = "RPCEngine";

	private static RPCEngine instance;

	/**
	 * 协议请求的回调,在主线程中执行
	 */
	public interface YoopResponseListener {
		void onResponse(YoopResponse response);
	}

	/**
	 * 文件上传的回调,在主线程中执行
	 */
	public interface FileUploadResponseListener {
		void onResponse(FileUploadResponse response);
	}

	private RPCEngine() {
	}

	/**
	 * synchronized keeps lazy creation correct when the first calls come from several threads; the
	 * engine itself keeps no per-call state.
	 */
	public static synchronized RPCEngine getInstance() {
		if (instance == null) {
			instance = new RPCEngine();
		}
		return instance;
	}

	public void sendRPCRequest(Context context, YoopRequest request, YoopResponseListener listener, String url) {
		sendRPCRequest(context, request, listener, true, url);
	}

	/**
	 * @param isShowLoad 请求期间是否显示等待框
	 */
	public void sendRPCRequest(final Context context, final YoopRequest request,
			final YoopResponseListener listener, final boolean isShowLoad, String url) {
		try {
			String params = "cmd=" + request.getMsgId() + "&param=" + assemParam(request);
			Response.Listener<String> onSuccess = new Response.Listener<String>() {
				@Override
				public void onResponse(String resV) {
					// The dialog is closed first so it disappears even when parsing fails or the
					// server reports an error.
					closeLoad(isShowLoad);
					YoopResponse response;
					try {
						response = newResponse(request);
						ReflectionUtils.splitProto(response, resV);
					} catch (Exception e) {
						CodeUtil.e(TAG, e, "返回数据解析失败:" + resV);
						Base.getInstance().onErrorResponse(TAG, new ParseError(e));
						return;
					}
					//后台返回错误信息和内容，提示框显示错误信息
					if (!response.isSuccess()) {
						ToastShow.showMyToast(context, response.getMessage());
						return;
					}
					if (listener != null) {
						listener.onResponse(response);
					}
				}
			};
			// The dialog opens only once params and the callback are ready, and the outer catch
			// closes it if building or queuing the request throws.
			openLoad(context, isShowLoad);
			send(context, url, params, onSuccess, isShowLoad);
		} catch (Exception e) {
			closeLoad(isShowLoad);
			CodeUtil.e(TAG, e, "发送请求失败:" + url);
		}
	}

	/**
	 * 上传文件到文件服务器(请求体为 param=JSON),返回结果按文件服务器的格式解析
	 */
	public void sendRPCRequest(Context context, FileUploadRequest request, final FileUploadResponseListener listener, String url) {
		try {
			String params = "param=" + assemParam(request);
			Response.Listener<String> onSuccess = new Response.Listener<String>() {
				@Override
				public void onResponse(String resV) {
					// Upload replies are passed on without a success check, so the listener must
					// inspect the response itself.
					closeLoad(true);
					if (listener != null) {
						listener.onResponse(FileUploadResponse.splitProto(resV));
					}
				}
			};
			openLoad(context, true);
			send(context, url, params, onSuccess, true);
		} catch (Exception e) {
			closeLoad(true);
			CodeUtil.e(TAG, e, "上传文件失败:" + url);
		}
	}

	private static String assemParam(Object request) throws Exception {
		StringBuffer buffer = new StringBuffer();
		ReflectionUtils.assemObject(request, buffer);
		CodeUtil.dBug(TAG, "param:" + buffer);
		// URL-encoding the JSON keeps characters such as & and = inside values from breaking the
		// form body.
		return URLEncoder.encode(buffer.toString(), "UTF-8");
	}

	private static void send(Context context, String url, String params, Response.Listener<String> onSuccess, final boolean isShowLoad) {
		CodeUtil.dBug(TAG, "url:" + url + " \n: params :" + params);
		Response.ErrorListener onError = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				closeLoad(isShowLoad);
				Base.getInstance().onErrorResponse(TAG, error);
			}
		};
		StringPostRequest sr = new StringPostRequest(url, params, onSuccess, onError);
		RequestQueueInstance.getInstance(context).getRequestQueue().add(sr);
	}

	/**
	 * 响应类由请求类按约定得出;没有对应的类时用YoopResponse
	 */
	private static YoopResponse newResponse(YoopRequest request) throws Exception {
		String reqName = request.getClass().getName();
		// Example: com.x.request.LoginRequest becomes com.x.response.LoginResponse. A name not
		// ending in Request keeps its suffix, and a class that cannot be found falls back to a
		// plain YoopResponse.
		String respName = reqName.replace(".request.", ".response.");
		if (respName.endsWith("Request")) {
			respName = respName.substring(0, respName.length() - "Request".length()) + "Response";
		}
		try {
			return (YoopResponse) Class.forName(respName).newInstance();
		} catch (ClassNotFoundException e) {
			return new YoopResponse();
		}
	}

	private static void openLoad(Context context, boolean isShowLoad) {
		// Base的等待框只用于BaseActivity
		if (isShowLoad && context instanceof BaseActivity) {
			Base.getInstance().showProgressDialog(context, null);
		}
	}

	private static void closeLoad(boolean isShowLoad) {
		// The context is not checked here, so this also runs when openLoad showed nothing.
		if (isShowLoad) {
			Base.getInstance().closeProgressDialog();
		}
	}
}
