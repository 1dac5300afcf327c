/*
 * Abstract base for one HTTP request: a subclass supplies comRequest to handle the response body,
 * and requestParaObj picks the method, runs the beforeSend hook and queues a Volley request.
 * Success closes the loading dialog and delegates to comRequest; failure closes it and shows a
 * toast.
 */
package com.torvodor.fpf.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class TorvodorHttpRequest {
	private final String TAG = TorvodorHttpRequest.class.getName();
	/**
	 * Held weakly so a pending request does not keep the context alive; get() may return null once
	 * it is collected.
	 */
	private WeakReference<Context> mContext;
	private boolean isShowLoad;
	/**
	 * When true, requests go out as GET instead of POST.
	 */
	private boolean ISTEST = false;
	private int styleRid;// 模态框的样式ID

	public TorvodorHttpRequest(Context mContext, boolean isShowLoad, int styleRid) {
		this.mContext = new WeakReference<Context>(mContext);
		this.isShowLoad = isShowLoad;
	}

	public TorvodorHttpRequest(Context mContext) {
		this(mContext, true, -1);
	}

	public void requestParaObj(String path, Map<String, Object> paras) {
		Map<String, String> newParas = handleStoreParas(paras);
		if (ISTEST) {
			request(Request.Method.GET, path, newParas);
		} else {
			request(Request.Method.POST, path, newParas);
		}
	}

	private Map<String, String> handleStoreParas(Map<String, Object> paras) {
		Map<String, String> newParas = new HashMap<String, String>();
		return newParas;
	}

	private String getPath(String path) {
		return path;
	}

	private void request(int method, String _path, Map<String, String> paras) {
		final String path = getPath(_path);
		try {
			// 返回成功的回调
			Response.Listener<String> onSuccess = new Response.Listener<String>() {
				@Override
				public void onResponse(String jsonStr) {
					// Exceptions thrown by comRequest are caught and logged, so a parsing failure
					// never reaches Volley.
					try {
						closeLoadDialog();
						comRequest(jsonStr);
					} catch (Exception e) {
						LogUtil.e(TAG, e, "返回数据序列化失败");
					}
				}
			};
			//返回请求失败的回调
			Response.ErrorListener onError = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					try {
						closeLoadDialog();
						String mess = "连接服务器失败";
						// Uses the weakly held context for the toast; any exception raised here is
						// logged rather than rethrown.
						Toast.makeText(mContext.get(), mess, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
				}
			};
			//对参数进行整理
			Map<String, String> params = new HashMap<String, String>();
			// Entries are copied into a fresh map, so later changes to the caller's map do not
			// affect the queued request.
			if (paras == null || paras.isEmpty()) {
				paras = new HashMap<String, String>();
			} else {
				params.putAll(paras);
			}
			// Subclasses may override beforeSend; the default opens the loading dialog, and it
			// runs before the request is built and queued.
			beforeSend();
			TorvodorStringRequest request = new TorvodorStringRequest(method,path, params, onSuccess, onError);
			RequestQueueInstance.getInstance(mContext.get()).getRequestQueue().add(request);

		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化HTTP请求异常");
		}
	}

	/**
	 * 封装发送之前的工作
	 */
	protected void beforeSend() {
		openLoadDialog(null);
	}

	/**
	 * 处理返回值
	 */
	protected abstract void comRequest(String jsonStr) throws Exception;

	private void closeLoadDialog() {

	}

	/**
	 * 打开模态框
	 */
	private void openLoadDialog(String prompt) {

	}
}
