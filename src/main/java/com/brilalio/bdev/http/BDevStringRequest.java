/*
 * Sends a Volley string request whose body carries form parameters. The map passed to the
 * constructor is stored as given and returned whenever Volley asks for the parameters.
 */
package com.brilalio.bdev.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 以表单参数发送的字符串请求
 */
public class BDevStringRequest extends StringRequest {

	private final Map<String, String> mParams;

	public BDevStringRequest(int method, String url, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		mParams = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}
}
