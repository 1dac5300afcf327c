/*
 * Sends Volley HTTP requests and hands each response back to a typed listener. sendRequest
 * serializes a BaseReq to JSON, packs it into a query string, resolves the full URL, queues the
 * request and then opens a loading activity. sendNativeRequest sends given parameters to a full
 * URL without opening that activity. In both, the success callback closes the loading layer and
 * finds the listener's type argument by reflection. It then either passes the raw string or parses
 * JSON into that type, stopping with a toast when the return code is nonzero. The loading state is
 * shared between calls through a preference key.
 */
package com.torvodor.fpf.network;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.torvodor.fpf.act.LoadingAct;
import com.torvodor.fpf.common.BaseReq;
import com.torvodor.fpf.common.BaseResp;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 发起http请求
 */
public class HttpEngine {

	private static final String TAG = HttpEngine.class.getName();
	private RequestErrorListener requestErrorListener;

	/**
	 * Shorthand with no error listener, so failures fall back to a toast and a log entry.
	 */
	public static <T> void sendRequest(Context _context, BaseReq request, HttpEngine.ResponseListener<T> responseLister) {
		sendRequest(_context, request, responseLister, null, true, null, -1);
	}

	public static <T> void sendRequest(final Context _context, BaseReq request, final HttpEngine.ResponseListener<T> responseLister, final RequestErrorListener requestErrorListener, boolean isLoadDlg, String tip, int loading_lyt_id) {
		if (request == null) {
			LogUtil.e(TAG, null, "==============================未定义请求参数类:request==============================");
		} else if (responseLister == null) {
			LogUtil.e(TAG, null, "==============================未定义接口类:ResponseListener==============================");
		} else {
			try {
				ObjectMapper objectMapper = new ObjectMapper();
				String proto = "";
				try {
					// Without this, Jackson throws when the request bean has no serializable
					// properties; with it, such a bean becomes an empty JSON object.
					objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
					proto = objectMapper.writeValueAsString(request);

					if (proto != null) {
						// The JSON is URL-encoded as UTF-8 because it travels as the param query
						// value; if serialization failed above, proto stays empty and param is
						// sent blank.
						proto = URLEncoder.encode(proto, "UTF-8");
					}
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				// 2.请求的请求路径
				String requestParam = new StringBuilder(String.valueOf(request.getUrl()))
						.append("?session_pre=fpf&active=").append(request.getActive())
						.append("&cmd=").append(request.getActive())
						.append("&param=").append(proto)
						.toString();
				// Runs on success; the loading layer is closed first, so it ends even when the
				// body cannot be parsed.
				Response.Listener<String> listener = new Response.Listener<String>() {
					@Override
					public void onResponse(String responseStr) {
						closeLoadLayer();
						Class<?> respClass = null;
						try {
							// Reads T from the listener's first generic interface, so this works
							// only when the listener class itself names a concrete type; for
							// example, an anonymous new ResponseListener<MyResp>() yields MyResp.
							respClass = (Class<?>) ((ParameterizedType) responseLister.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
						} catch (Exception e) {
							LogUtil.e(TAG, e, "获取泛型的异常:\n 参数:", responseStr);
						}
						if (responseStr != null) {
							if (responseLister != null) {
								Object t;
								// A String type argument passes the body through untouched; any
								// other type is parsed from JSON and must extend BaseResp for the
								// return-code check below.
								if (String.class.getName().equals(respClass.getName())) {
									t = responseStr;
								} else {
									t = JsonUtil.jsonToJaveBean(responseStr, respClass);
									//后台返回错误信息和内容，提示框显示错误信息
									if (((BaseResp) t).getRetCode() != 0) {
										ToastShow.showMyToast(_context, ((BaseResp) t).getMessage());
										return;
									}
								}
								responseLister.onResponse((T) t);
							}
						} else {
							LogUtil.dBug("sendRequest", "没有找到对应的BaseResp!");
						}
					}
				};
				// 3.请求的完整路径，非绝对地址时拼接服务器根地址
				String path;
				if (request.getUrl().startsWith("http://")) {
					path = requestParam;
				} else {
					String rootUrl = PreferManagerUtil.getPreferString("SERVER_URL_KEY", "http://192.168.10.95:8080/fpf/");
					path = new StringBuilder(String.valueOf(rootUrl)).append(requestParam).toString();
				}
				// Final copy so the error callback can log the resolved URL.
				final String s = path;

				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeLoadLayer();
						// A caller-supplied error listener replaces the default toast and log
						// entirely.
						if (requestErrorListener != null) {
							requestErrorListener.onErrorResponse(error);
						} else {
							ToastShow.showMyToast(_context, "网络链接失败");
							LogUtil.e(TAG, error, "网络链接失败", s);
						}
					}
				};
				// 1.创建一个请求
				int method = (request.getHttpMethod() == -1) ? 1 : request.getHttpMethod();
				Map<String, String> params = new HashMap<String, String>();

				// The params map stays empty here; all request data travels in the URL query
				// string built above.
				TorvodorStringRequest _request = new TorvodorStringRequest(method, path, params, listener, errorListener);
				// 4.把请求添加到队列中
				RequestQueue queue = RequestQueueInstance.getInstance(_context).getRequestQueue();
				queue.add(_request);
				// The loading activity starts only after the request is queued; if building or
				// queueing throws, the catch below logs it and no loading layer opens.
				openLoadLayer(_context);
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.e(TAG, ex, "请求数据异常");
			}
		}
	}

	/**
	 * Shorthand with no error listener, so failures fall back to a toast and a log entry.
	 */
	public static <T> void sendNativeRequest(Context _context, String _fullPath, Map<String, String> _params, final HttpEngine.ResponseListener<T> responseLister) {
		sendNativeRequest(_context, _fullPath, _params, responseLister, null, true, null, -1);
	}

	/**
	 * Unlike sendRequest, no request bean is serialized and no URL is resolved: the caller's
	 * params and _fullPath go to the request as given. No loading layer is opened, though both
	 * callbacks still close it.
	 */
	public static <T> void sendNativeRequest(final Context _context, final String _fullPath, Map<String, String> _params, final HttpEngine.ResponseListener<T> responseLister, final RequestErrorListener requestErrorListener, boolean isLoadDlg, String tip, int loading_lyt_id) {
		if (responseLister == null) {
			LogUtil.e(TAG, null, "==============================未定义接口类:ResponseListener==============================");
		} else {
			try {
				// 1.创建一个请求
				Response.Listener<String> listener = new Response.Listener<String>() {
					@Override
					public void onResponse(String responseStr) {
						closeLoadLayer();
						Class<?> respClass = null;
						try {
							respClass = (Class<?>) ((ParameterizedType) responseLister.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
						} catch (Exception e) {
							LogUtil.e(TAG, e, "获取泛型的异常:\n 参数:", responseStr);
						}
						if (responseStr != null) {
							if (responseLister != null) {
								Object t;
								if (String.class.getName().equals(respClass.getName())) {
									t = responseStr;
								} else {
									t = JsonUtil.jsonToJaveBean(responseStr, respClass);
									//后台返回错误信息和内容，提示框显示错误信息
									if (((BaseResp) t).getRetCode() != 0) {
										ToastShow.showMyToast(_context, ((BaseResp) t).getMessage());
										return;
									}
								}
								responseLister.onResponse((T) t);
							}
						} else {
							LogUtil.dBug("sendRequest", "没有找到对应的BaseResp!");
						}
					}
				};
				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeLoadLayer();
						if (requestErrorListener != null) {
							requestErrorListener.onErrorResponse(error);
						} else {
							ToastShow.showMyToast(_context, "网络链接失败");
							LogUtil.e(TAG, error, "网络链接失败", _fullPath);
						}
					}
				};
				TorvodorStringRequest _request = new TorvodorStringRequest(Request.Method.POST, _fullPath, _params, listener, errorListener);
				// 4.把请求添加到队列中
				RequestQueue queue = RequestQueueInstance.getInstance(_context).getRequestQueue();
				queue.add(_request);
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.e(TAG, ex, "请求数据异常");
			}
		}
	}

	/**
	 * 设置加载层
	 */
	private static void openLoadLayer(Context _context) {
		// The layer opens only when the stored LOADING_STATE integer differs from 10; otherwise
		// this call does nothing.
		if (PreferManagerUtil.getPreferInt("LOADING_STATE", 0) != 10) {
			PreferManagerUtil.setPreferString("LOADING_STATE", 0);
			Intent intent = new Intent(_context, LoadingAct.class);
			_context.startActivity(intent);
			LogUtil.dBug(TAG, "openLoadLayer 打开加载层==" + PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
		}
	}

	private static void closeLoadLayer() {
		// Stores 99 under LOADING_STATE; every success and error callback in both send methods
		// calls this before anything else.
		PreferManagerUtil.setPreferString("LOADING_STATE", 99);
		LogUtil.dBug(TAG, "closeLoadLayer 关闭加载层==" + PreferManagerUtil.getPreferInt("LOADING_STATE", 0));
	}

	/**
	 * Lets a caller take over failure handling from the default toast and log.
	 */
	public interface RequestErrorListener {

		public void onErrorResponse(VolleyError error);

	}

	/**
	 * T decides the parsing: String receives the raw body, and any other type is built from the
	 * JSON.
	 */
	public interface ResponseListener<T> {

		public void onResponse(T response);

	}

	public RequestErrorListener getRequestErrorListener() {
		return requestErrorListener;
	}

	public void setRequestErrorListener(RequestErrorListener requesterrorListener) {
		this.requestErrorListener = requesterrorListener;
	}

}
