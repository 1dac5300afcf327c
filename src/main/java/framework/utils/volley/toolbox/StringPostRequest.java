/*
 * A Volley StringRequest that always sends POST with a caller-built body. Response parsing and
 * delivery are inherited unchanged.
 */
package framework.utils.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * POST请求:请求体为调用方拼好的参数串(如 cmd=login&param={...}),原样以UTF-8发送
 */
public class StringPostRequest extends StringRequest {

	private static final String PARAMS_ENCODING = "UTF-8";

	private final String mParams;

	/**
	 * @param listener 收到的响应为String,监听器也可声明为接收Object
	 */
	@SuppressWarnings("unchecked")
	public StringPostRequest(String url, String params, Response.Listener<? super String> listener,
			Response.ErrorListener errorListener) {
		// The unchecked cast allows a listener of any String supertype, such as Object, to be
		// passed. Volley delivers a String, which such a listener accepts.
		super(Method.POST, url, (Response.Listener<String>) listener, errorListener);
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// A null params string sends no body. Every Java platform must support UTF-8, so the
			// catch only rewraps the checked exception.
			return mParams == null ? null : mParams.getBytes(PARAMS_ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
